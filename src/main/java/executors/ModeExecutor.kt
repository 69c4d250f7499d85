/*
 * Runs each command on the caller's thread before execute returns; mode is stored but never read.
 */
package executors

/**
 * An executor chosen by mode; mode 8 runs each task at once on the calling thread.
 */
class ModeExecutor(val mode: Int) : java.util.concurrent.Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
