/*
 * Contract for registering, removing, listing and fetching jobs, each addressed by user, job id
 * and job type, with a MainValueObject holding the job's data.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;

import java.util.Vector;

public interface IJob
{


    public void addJob(String jobID, String username, String jobType, String desc, MainValueObject mainValueObject);

    public void removeJob(String userID, String jobID, String jobType);

    public Vector getAllJobIDs(String userid, String jobtype);

    public MainValueObject getJobInfo(String userid, String jobid, String jobtype);

}
