// Stand-in for WorkManager: work runs as JobScheduler jobs whose extras carry a "tags" string array.
package y1;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class t_2 {
    public final JobScheduler a;

    public t_2(JobScheduler a) {
        this.a = a;
    }

    // getInstance
    public static t_2 H(Context context) {
        // Unlike WorkManager, which returns one shared instance, this builds a new one on every
        // call.
        return new t_2((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    // cancelAllWorkByTag: cancels off the caller's thread; the returned operation completes with the number canceled.
    public Future<Integer> g(String tag) {
        return CompletableFuture.supplyAsync(() -> {
            int canceled = 0;
            for (JobInfo job : this.a.getAllPendingJobs()) {
                String[] tags = job.getExtras().getStringArray("tags");
                if (tags != null && Arrays.asList(tags).contains(tag)) {
                    this.a.cancel(job.getId());
                    canceled++;
                }
            }
            return canceled;
        });
    }
}
