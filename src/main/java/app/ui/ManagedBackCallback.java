/*
 * Keeps one c1_2 job in activeJob, built from scope, action and this callback, and routes the
 * phases of a back gesture to it. d calls d() on any existing job, may create a new one, and sets
 * started. c passes each event to the job's wf.g_2. b and a end the gesture and clear started.
 * scope and action must be assigned before b or d builds a job.
 */
package app.ui;

import androidx.activity.d_2;
import androidx.activity.f0_2;
import androidx.compose.foundation.text.selection.c1_2;

import lf.p_2;

import uf.c0_2;

public final class ManagedBackCallback extends f0_2 {
   public c1_2 activeJob;
   public p_2 action;
   public c0_2 scope;
   public boolean started;

   public ManagedBackCallback(boolean enabled) {
      super(enabled);
   }

   @Override
   public final void a() {
      c1_2 activejob = this.activeJob;
      if (activejob != null) {
         activejob.d();
      }

      activejob = this.activeJob;
      if (activejob != null) {
         // The flag is cleared here so that a later b call replaces this job instead of reusing
         // it.
         activejob.b = false;
      }

      this.started = false;
   }

   @Override
   public final void b() {
      c1_2 activejob = this.activeJob;
      // A job whose flag b is false is ended and dropped, so a new job with the flag false is
      // built below. A job with b true is kept and receives the m(null) call.
      if (activejob != null && !activejob.b) {
         this.activeJob.d();
         this.activeJob = null;
      }

      if (this.activeJob == null) {
         this.activeJob = new c1_2(this.scope, false, this.action, this);
      }

      activejob = this.activeJob;
      if (activejob != null) {
         ((wf.g_2)activejob.c).m(null);
      }

      activejob = this.activeJob;
      if (activejob != null) {
         activejob.b = false;
      }

      this.started = false;
   }

   @Override
   public final void c(d_2 event) {
      super.c(event);
      c1_2 activejob = this.activeJob;
      if (activejob != null) {
         ((wf.g_2)activejob.c).d(event);
      }
   }

   @Override
   public final void d(d_2 event) {
      super.d(event);
      c1_2 activejob = this.activeJob;
      if (activejob != null) {
         activejob.d();
      }

      if (a) {
         this.activeJob = new c1_2(this.scope, true, this.action, this);
      }

      this.started = true;
   }
}
