/*
 * Hands out increasing integer IDs and records every ID issued or registered, keeping seed above
 * the largest one seen.
 */
package com.cyvitia.common.client.utils;

import java.util.ArrayList;

/**
 * 功能：生成一个唯一的序列ID
 * 用法：如果已经知道了两个id，可将最大的那个作为参数传递到构造器中，这样可保证没有重复。
 */

public class UniqSeqIDGenerator
{
	private int seed;
	
	public UniqSeqIDGenerator(int seed_)
	{
		this.seed = seed_;
	}
	
	public Integer secureID(int id)
	{
		// A duplicate only prints a stack trace; the ID is still added again and returned.
		if(pool.contains(id))
		{
			Exception e = new Exception("错误：id－"+id+"已经被用了！");
			e.printStackTrace();
		}
		
		// With seed 5, secureID(7) sets seed to 8, so the next nextID returns 8.
		if(id >= seed) seed = id + 1;
		pool.add(Integer.valueOf(id));
		return id;
	}
	
	public Integer nextID()
	{
		Integer rtn = Integer.valueOf(seed);
		pool.add(rtn);
		seed++;
		return rtn;
	}
	
	public int size(){return pool.size();}
	
	/**
	 * Returns the live list itself.
	 */
	public ArrayList<Integer> getAllIDs(){return pool;}
	
	private final ArrayList<Integer> pool = new ArrayList<Integer>();
	
	
}
