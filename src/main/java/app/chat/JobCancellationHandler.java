/*
 * When a() runs, calls g(null) on the owner's archiveJob, then clears the field so a repeat call
 * skips g.
 */
package app.chat;

import uf.y1_2;

public final class JobCancellationHandler implements k5.d_2 {
    public final ChatThreadsViewModel owner;


public JobCancellationHandler(k5.e_2 sync, ChatThreadsViewModel owner) {
        this.owner = owner;
}

@Override
public final void a() {
    y1_2 job = this.owner.archiveJob;
    if (job != null) {
        job.g(null);
    }
    this.owner.archiveJob = null;
}

}
