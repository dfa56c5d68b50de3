// Stand-in for the datatransport upload JobService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public final class JobInfoSchedulerService extends JobService {
    public static int e;

    // The upload goes on after return; jobFinished ends the job.
    @Override
    public boolean onStartJob(JobParameters parameters) {
        // No upload starts here, so the job is never finished, unlike the datatransport service.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        return true;
    }
}
