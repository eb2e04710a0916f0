package app.protocol;

import java.util.List;

/**
 * Store for download tasks; every mutator reports success as a boolean instead of throwing.
 */
public interface TaskStore<T extends DownloadTaskInfo> {
    /**
     * 获取任务列表。
     *
     * @return 任务列表。
     */
    List<T> getTasks();

    /**
     * 批量添加任务。
     *
     * @param tasks 待添加的任务列表。
     * @return 若添加成功，返回true，否则返回false。
     */
    boolean addTasks(List<T> tasks);

    /**
     * 批量插入任务。
     *
     * @param tasks 待添加的任务列表。
     * @return 若插入成功，返回true，否则返回false。
     */
    boolean insertTasks(List<T> tasks, int pos);

    /**
     * 添加任务。
     *
     * @param task 待添加的任务。
     * @return 若添加成功，返回true，否则返回false。
     */
    boolean addTask(T task);

    /**
     * 批量删除任务。
     *
     * @param tasks 待删除的任务列表。
     * @return 若删除成功，返回true，否则返回false。
     */
    boolean removeTasks(List<T> tasks);

    /**
     * 删除任务。
     *
     * @param task 待删除的任务。
     * @return 若删除成功，返回true，否则返回false。
     */
    boolean removeTask(T task);
}
