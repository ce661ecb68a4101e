/*
 * Declares an interface that exposes a task result, a reset call and a String tag.
 */
package app.taskapi;

import com.google.android.gms.tasks.j;

import app.marker.a_2;

@a_2
public interface TaskHandler {

	@a_2
	public static interface TaskHandlerAnnotation {}

	public j getTaskResult();

	public void reset();


	public String getTag();

}
