/*
 * Runs submitted Runnables on the executor from ExecutorProvider, with at most maxConcurrent of
 * them running at once. Pending and running entries sit in two circular doubly linked lists, queue
 * and active, and the list heads change only while the lock is held. enqueue links a new entry at
 * the head of the pending list and calls promote, and each finished task calls promote again. Each
 * promote call moves at most one entry from pending to running. An entry can be cancelled or
 * pulled to the front only while it is not yet running.
 */
package app.ui.dispatch

import app.callbacks.ExecutorProvider
import com.facebook.FacebookException
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock

class SerialTaskQueue(val maxConcurrent: Int) {
    val lock: ReentrantLock
    val executor: Executor
    var activeCount: Int
    var queue: QueuedTask? = null
    var active: QueuedTask? = null

    companion object {
        @JvmStatic
        fun enqueue(queue: SerialTaskQueue, runnable: Runnable): QueuedTask {
            val entry = queue.QueuedTask(runnable)
            queue.lock.lock()
            try {
                // Passing true makes the new entry the head, so the entry enqueued most recently
                // is the next one promote picks.
                queue.queue = entry.insert(queue.queue, true)
            } finally {
                queue.lock.unlock()
            }
            // Starts the entry at once if a slot is free; otherwise it waits until a running task
            // finishes and frees its slot.
            queue.promote(null)
            return entry
        }
    }

    fun promote(completedTask: QueuedTask?) {
        var next: QueuedTask? = null
        val lock = lock
        lock.lock()
        try {
            // A finished task gives back its slot before any pending entry is looked at, so the
            // count drops and one replacement can start.
            completedTask?.let {
                active = it.remove(active)
                activeCount -= 1
            }

            if (activeCount < maxConcurrent) {
                val candidate = queue
                if (candidate != null) {
                    queue = candidate.remove(queue)
                    // With false the active head stays the same and the entry is linked just
                    // before it, at the tail.
                    active = candidate.insert(active, false)
                    activeCount += 1
                    candidate.running = true
                    next = candidate
                }
            }
        } finally {
            lock.unlock()
        }

        // Runs the task off the lock, then frees its slot for the next pending one
        next?.let {
            executor.execute {
                try {
                    it.task.run()
                } finally {
                    // This sits in finally so a task that throws still gives back its slot;
                    // without it activeCount would stay raised and pending entries could stall.
                    promote(it)
                }
            }
        }
    }

    inner class QueuedTask(val task: Runnable) : CancellableTask {
        var next: QueuedTask? = null
        var prev: QueuedTask? = null
        var running: Boolean = false

        /**
         * Moves a still-pending entry to the head of the pending list so it is promoted next; it
         * does not execute the task itself.
         */
        override fun run() {
            lock.lock()
            try {
                if (!running) {
                    queue = remove(queue)
                    queue = insert(queue, true)
                }
            } finally {
                lock.unlock()
            }
        }

        // Links this entry into the circular list headed by next
        fun insert(next: QueuedTask?, running: Boolean): QueuedTask {
            var result = next
            // An entry must be unlinked before insert; inserting an entry that is still linked
            // throws FacebookException.
            Validate.check(this.next == null)
            Validate.check(prev == null)
            if (result == null) {
                prev = this
                this.next = this
                result = this
            } else {
                this.next = result
                prev = result.prev
                prev?.let { it.next = this }
                // this.prev.next is now this, so the old head's prev points back at the new entry
                // and closes the ring. Example: in ring A<->B with head A, inserting C gives
                // B->C->A and A.prev = C.
                this.next?.let { it.prev = this.prev?.next }
            }
            return if (running) this else result
        }

        // Unlinks this entry and returns the list's new head
        fun remove(next: QueuedTask?): QueuedTask? {
            var result = next
            Validate.check(this.next != null)
            Validate.check(prev != null)
            // Removing the head moves the head to the following entry, or to null when this was
            // the only element and pointed to itself.
            if (result == this) {
                result = if (this.next === this) null else this.next
            }
            this.next?.let { it.prev = this.prev }
            prev?.let { it.next = this.next }
            prev = null
            this.next = null
            return result
        }

        override fun cancel(): Boolean {
            lock.lock()
            try {
                // Once promote has marked the entry running it can no longer be withdrawn, and
                // false is returned.
                return if (running) {
                    false
                } else {
                    queue = remove(queue)
                    true
                }
            } finally {
                lock.unlock()
            }
        }
    }

    object Validate {
        @JvmStatic
        fun check(value: Boolean) {
            if (!value) {
                throw FacebookException("Validation failed")
            }
        }
    }

    interface CancellableTask {
        fun cancel(): Boolean
        fun run()
    }

    init {
        executor = ExecutorProvider.getExecutor()
        lock = ReentrantLock()
        activeCount = 0
    }
}
