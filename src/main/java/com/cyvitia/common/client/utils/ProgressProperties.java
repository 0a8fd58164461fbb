package com.cyvitia.common.client.utils;

/**
 * A progress step published by a background task: the name of what is being
 * done and the percentage finished (a negative value means no percentage).
 */
public class ProgressProperties
{
	private final String name;
	private final int progress;

	public ProgressProperties(String name, int progress)
	{
		this.name = name;
		this.progress = progress;
	}

	public String getName()
	{
		return name;
	}

	public int getProgress()
	{
		return progress;
	}

	public String toString()
	{
		// The percent sign is always added; e.g. ("Saving", 40) gives "Saving 40%".
		return name + " " + progress + "%";
	}
}
