package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * An interface for schedulers which allow jobs to be scheduled to execute when a set of
 * {@link Requirements} are met.
 */
public interface JobScheduler {

    /**
     * Adjusts the given requirements.
     *
     * @param requirements the {@link Requirements} to adjust.
     * @return the adjusted {@link Requirements}
     */
    Requirements adjustRequirements(Requirements requirements);

    /**
     * Schedules a job for the given requirements.
     *
     * @param requirements       the requirements to be met
     * @param packageName        the calling packageName
     * @param serviceClassName   the class name of the service to be started
     * @return true if scheduling is successful. False otherwise.
     */
    boolean schedule(
            Requirements requirements, String packageName, String serviceClassName);

    /**
     * Cancels the scheduled job.
     *
     * @return true if cancelling was successful. False otherwise.
     */
    boolean cancel();

}
