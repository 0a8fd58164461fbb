/*
 * Groups an identifier with its aliases for finding property names in text. getAlias returns the
 * identifier first and then the aliases, and getMatchingAlias tries each name with an optional
 * prefix and suffix, keeping the longest hit. Equality and hash use only the identifier, so
 * aliases do not affect set or map lookups. The alias list is guarded by its own lock.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个属性名称及其别名，如"尺码"又叫"鞋码"、"尺寸"。两个SbtAlias以标识名(identifier)判断是否相同。
 */
public class SbtAlias implements Serializable {

	private static final long serialVersionUID = 20110617L;

	private String identifier;
	/**
	 * Holds no null and no duplicate entries.
	 */
	private final ArrayList<String> aliasList = new ArrayList<String>();

	/**
	 * 在字符串中找到的别名及其位置
	 */
	public static class MatchingAliasStruct implements Serializable {
		private static final long serialVersionUID = 20110617L;
		/** 匹配到的文字(含前缀和后缀)在源字符串中的起始位置 */
		public final int index;
		/** 匹配到的文字，含前缀和后缀 */
		public final String alias;

		public MatchingAliasStruct(int index_, String alias_) {
			index = index_;
			alias = alias_;
		}
	}

	public SbtAlias(String identifier_) {
		identifier = identifier_;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @return 显示用的名称，即标识名
	 */
	public String getDisplay() {
		return identifier;
	}

	public void setIdentifier(String identifier_) {
		String old_ = identifier;
		identifier = identifier_;
		// 原来的标识名仍作为别名
		if (old_ != null && !old_.equals(identifier_)) {
			addAlias(old_);
		}
	}

	public void addAlias(String alias_) {
		// Null and the identifier itself are ignored.
		if (alias_ == null || alias_.equals(identifier)) {
			return;
		}
		synchronized (aliasList) {
			if (!aliasList.contains(alias_)) {
				aliasList.add(alias_);
			}
		}
	}

	/**
	 * @return 标识名在前的所有名称
	 */
	public String[] getAlias() {
		synchronized (aliasList) {
			// One slot more than the alias count for the identifier, so two aliases give three
			// names.
			String[] rtn = new String[aliasList.size() + 1];
			rtn[0] = identifier;
			for (int i = 0; i < aliasList.size(); i++) {
				rtn[i + 1] = aliasList.get(i);
			}
			return rtn;
		}
	}

	/**
	 * @return name_是否为标识名或其中一个别名
	 */
	public boolean contains(String name_) {
		if (name_ == null) {
			return false;
		}
		if (name_.equals(identifier)) {
			return true;
		}
		synchronized (aliasList) {
			return aliasList.contains(name_);
		}
	}

	/**
	 * 在source_中查找"前缀+名称+后缀"，有多个名称可匹配时取最长的一个。
	 * @param prefix_ 前缀，可为null
	 * @param suffix_ 后缀，可为null
	 * @return 没有匹配时为null
	 */
	public MatchingAliasStruct getMatchingAlias(String source_, String prefix_, String suffix_) {
		if (source_ == null) {
			return null;
		}
		// A null prefix or suffix counts as empty text.
		String prefix = prefix_ == null ? "" : prefix_;
		String suffix = suffix_ == null ? "" : suffix_;
		String[] names_ = getAlias();
		MatchingAliasStruct rtn = null;
		for (int i = 0; i < names_.length; i++) {
			if (names_[i] == null) {
				continue;
			}
			String text_ = prefix + names_[i] + suffix;
			int index_ = source_.indexOf(text_);
			// Only a strictly longer text replaces the hit, so among equal lengths the earlier
			// name wins, identifier first. Example: in "shoe size: 40" both "size" and "shoe size"
			// match, and "shoe size" at index 0 is kept; the index is always that of the first
			// occurrence.
			if (index_ >= 0 && (rtn == null || text_.length() > rtn.alias.length())) {
				rtn = new MatchingAliasStruct(index_, text_);
			}
		}
		return rtn;
	}

	@Override
	public boolean equals(Object o_) {
		if (this == o_) {
			return true;
		}
		if (!(o_ instanceof SbtAlias)) {
			return false;
		}
		String other_ = ((SbtAlias) o_).identifier;
		// Two instances whose identifiers are both null are equal.
		return identifier == null ? other_ == null : identifier.equals(other_);
	}

	@Override
	public int hashCode() {
		return identifier == null ? 0 : identifier.hashCode();
	}

	@Override
	public String toString() {
		return identifier;
	}
}
