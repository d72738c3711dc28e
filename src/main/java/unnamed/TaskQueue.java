/*
 * Runs Task objects on the caller, on a background executor, or on the main thread through a
 * Handler, optionally grouping main-thread work into delayed batches. submit picks the path:
 * immediate tasks run at once, tasks that can run asynchronously go to the executor, and the rest
 * are sent singly or queued. With batching on, scheduleDispatch moves up to batchSize queued tasks
 * into pendingList and posts it. MessageCallback runs that list, clears it and requests the next
 * batch, so one batch is in flight at a time. Holder creates the single instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
   /**
    * Message codes: 2 carries a list of tasks and 1 a single task, matching the literals used in
    * handleMessage and sendToHandler.
    */
   public static final int MSG_BATCH = 2;
   public static final int BATCH_SIZE_DEFAULT = 5;
   public static final int DELAY_MS_DEFAULT = 10;
   public static final int MSG_SINGLE = 1;
   private static final Executor executor;
   public static int delayMillis;
   public static int batchSize;
   /**
    * Guards queue and pendingList while tasks move between them.
    */
   private final Object lock = new Object();
   /**
    * Reused as the batch message payload and refilled only after runAll has cleared it.
    */
   private final ArrayList<Task> pendingList = new ArrayList<>();
   private final Handler handler;
   private final LinkedBlockingQueue<Task> queue;


   private void enqueue(Task task) {
      synchronized (this.lock) {
         this.queue.offer(task);
      }

      this.scheduleDispatch();
   }


   private static boolean tryRunAsync(final Task task) {
      if (task.canRunAsync()) {
         executor.execute(new Runnable() {
            @Override
            public void run() {
               task.run();
            }
         });
         return true;
      } else {
         return false;
      }
   }

   private void sendToHandler(Task task) {
      Handler handler = this.handler;
      handler.sendMessage(handler.obtainMessage(1, task));
   }

   public static TaskQueue getInstance() {
      return Holder.get();
   }

   // Moves queued tasks into the pending list and posts them, delayed when batching is on.
   private void scheduleDispatch() {
      int delay;
      synchronized (this.lock) {
         // A non-empty list means a batch is already posted, so nothing new is scheduled until
         // runAll clears it.
         if (!this.pendingList.isEmpty()) {
            return;
         }

         if (this.queue.isEmpty()) {
            return;
         }

         boolean isBatchEnabled = isBatchEnabled();
         delay = 0;
         if (isBatchEnabled) {
            int batchDelay = delayMillis;
            // For example, 12 queued tasks with batchSize 5 go out as batches of 5, 5 and 2. Each
            // batch is posted delayMillis after the previous one has run.
            int count = Math.min(this.queue.size(), batchSize);

            for (int i = 0; i < count; ++i) {
               this.pendingList.add(this.queue.remove());
            }

            delay = batchDelay;
         } else {
            // Without batching, every queued task goes out in one message with no delay.
            this.queue.drainTo(this.pendingList);
         }
      }

      Handler handler = this.handler;
      // The message carries pendingList itself, not a copy.
      handler.sendMessageDelayed(handler.obtainMessage(2, this.pendingList), (long) delay);
   }

   public static void dispatchNow(TaskQueue taskQueue) {
      taskQueue.scheduleDispatch();
   }

   public static boolean isBatchEnabled() {
      return delayMillis > 0;
   }

   public static boolean runAsync(Task task) {
      return tryRunAsync(task);
   }

   /**
    * When bypassBatch is true, the task goes straight to the handler even while batching is on.
    */
   public void submit(Task task, boolean bypassBatch) {
      if (task.isImmediate()) {
         task.run();
         return;
      }

      if (tryRunAsync(task)) {
         return;
      }

      // Batching is off: hand every still queued task to the handler first.
      if (!isBatchEnabled() && !this.queue.isEmpty()) {
         synchronized (this.lock) {
            if (!this.queue.isEmpty()) {
               // Sending the older queued tasks first keeps them ahead of the new task in the main
               // thread's message order.
               for (Task queued : this.queue) {
                  this.sendToHandler(queued);
               }
            }

            this.queue.clear();
         }
      }

      if (isBatchEnabled() && !bypassBatch) {
         this.enqueue(task);
         return;
      }

      this.sendToHandler(task);
   }

   public void post(Task task) {
      this.submit(task, false);
   }

   static {
      // Batching is on by default, with a 10 ms delay and batches of up to 5 tasks.
      delayMillis = 10;
      batchSize = 5;
      executor = ExecutorFactory.create(5, "BlockCompleted");
   }

   private TaskQueue() {
      // Every handled message, single or batch, runs on the main thread's looper.
      this.handler = new Handler(Looper.getMainLooper(), new MessageCallback());
      this.queue = new LinkedBlockingQueue<>();
   }

   public static class MessageCallback implements Handler.Callback {
      private MessageCallback() {
      }

      private void runAll(ArrayList<Task> tasks) {
         // Each task still prefers the executor; only tasks that cannot run asynchronously run
         // here on the main thread.
         for (Task task : tasks) {
            if (TaskQueue.runAsync(task)) {
               continue;
            }
            task.run();
         }
         tasks.clear();
      }

      @Override
      public boolean handleMessage(Message message) {
         int what = message.what;
         if (what == 1) {
            ((Task) message.obj).run();
         } else if (what == 2) {
            runAll((ArrayList<Task>) message.obj);
            // Scheduling the next batch only after this one has run keeps a single batch in
            // flight.
            TaskQueue.dispatchNow(TaskQueue.getInstance());
         }
         return true;
      }
   }

   public static final class Holder {
      private static final TaskQueue INSTANCE = new TaskQueue();

      private Holder() {
      }

      public static TaskQueue get() {
         return INSTANCE;
      }
   }
}
