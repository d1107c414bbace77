package app.event;

/** An entry of a singly linked FIFO queue: the queue links each entry to the one added after it. */
public class Node {

    public Node next;
}
