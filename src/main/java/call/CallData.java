package call;

/**
 * The data of a call handed to a call or profile screen once it is ready (e.g. after the call
 * message was sent or the call's details were loaded).
 */
public class CallData {
}
