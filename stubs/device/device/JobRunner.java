// Part of the phone stand-in (see Device): the system side of JobScheduler work. Robolectric's
// JobScheduler keeps jobs but drops the work items that JobIntentService enqueues; this keeps
// them so that Device can run them, as the system would, once the main looper is idle.
package device;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobRunner extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    static final List<Object[]> pending = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        pending.add(new Object[] {job.getService().getClassName(), work.getIntent()});
        // super still records the job, so Robolectric's own scheduled-job state is unchanged.
        return super.enqueue(job, work);
    }
}
