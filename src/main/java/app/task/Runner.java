/*
 * Contract for running a Task and handing back its result, typed by T.
 */
package app.task;

public interface Runner {
    interface Task<T> {
        T execute();
    }

    <T> T run(Task<T> task);
}
