/*
 * Handler2 whose getJob returns a volatile field, so a write made on another thread is seen.
 */
package app.image.request;

import app.jobs.JobSource;
import app.jobs.JobSourceImpl;

public final class ViewJobHolder
implements Handler2 {
    public volatile JobSourceImpl job;

    @Override
    public final JobSource getJob() {
        return this.job;
    }
}
