/*
 * Keeps a static registry of SBTThread objects keyed by thread name, so callers get one thread per
 * name. findThread returns the registered thread while it is alive and otherwise creates and
 * registers a new, unstarted one; resumeAllThreads replaces each thread reporting a suspended
 * status with a fresh thread on the same target and starts it.
 */
package com.cyvitia.common.client.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ThreadManager
{

	public static SBTThread findThread(SBTRunnable theTarget_, String threadName_)
	{
		// A missing entry and a finished thread are handled alike: both get a new thread, which
		// the caller still has to start.
		SBTThread rtn_ = (SBTThread) vectorThreadRegistrar.get(threadName_);
		if (rtn_ == null || !rtn_.isAlive())
		{
			rtn_ = new SBTThread(theTarget_, threadName_);
			vectorThreadRegistrar.put(threadName_, rtn_);
		}
		return rtn_;
	}
	
	public static void suspendAllThreads()
  {
    try
    {
      Set allThreadKeys_ = vectorThreadRegistrar.keySet();
      
      for (Iterator theIterator_ = allThreadKeys_.iterator();theIterator_.hasNext();)
      {
        String theKey_ = (String)theIterator_.next();
        SBTThread theThread_ = (SBTThread)vectorThreadRegistrar.get(theKey_);
        if (theThread_.isAlive())
          ;
      }
    }
    catch (Exception e)
    {
      GF.logMesg(e);
    }
  }

	public static void resumeAllThreads()
  {
    try
    {
      Set allThreadKeys_ = vectorThreadRegistrar.keySet();
      
      for (Iterator theIterator_ = allThreadKeys_.iterator();theIterator_.hasNext();)
      {
        String theKey_ = (String)theIterator_.next();
        SBTThread theThread_ = (SBTThread)vectorThreadRegistrar.get(theKey_);
        if (theThread_.getSuspendedStatus())
        {
          theThread_ = new SBTThread(theThread_.getTarget(), theThread_.getName());
          // When getName matches the existing key, this put only replaces a value, which is not a
          // structural change, so the key-set iteration continues.
          vectorThreadRegistrar.put(theThread_.getName(), theThread_);
          SBTRunnable theTarget_ = theThread_.getTarget();
          synchronized(theTarget_)
          {
          }
          theThread_.start();
        }
      }
    }
    catch (Exception e)
    {
    }
  }
	

	/**
	 * Raw map from thread name to SBTThread; entries are only ever overwritten, never removed.
	 */
	private static HashMap vectorThreadRegistrar = new HashMap();
}
