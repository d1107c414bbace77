package scheduling;

/** Something that runs its scheduled work when asked. */
public interface TaskScheduler {

    void execute();
}
