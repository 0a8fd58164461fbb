/*
 * Keeps an ordered list of keyed members inside a cacheable data object, with no two members equal
 * by equals. It converts that list to and from a comma-separated key string and to a shortened
 * display text. Members enter through addMember, add or setSelectedKeyStringValues, and each of
 * these skips a member that is already present. setSelectedKeyStringValues clears the list first,
 * then rebuilds each member from its key string through the subclass's getKeyedValue. Every
 * accessor works on the same Vector, and getMembers returns that Vector itself. toString and the
 * static getDisplay cut the text off once it grows past display_length.
 */
package com.cyvitia.common.dydata;

import com.ms.util.VectorSort;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSelectionItemComparator;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

abstract public class DyMembersData<T extends Serializable> extends DyData implements MembersData<KeyedPropertyInterface<T>> {
	/**
	 * Character budget for toString. A negative value turns truncation off, because getDisplay
	 * only cuts the text when display_length >= 0.
	 */
	private int display_length = 10;
	private final Vector<KeyedPropertyInterface<T>> members;
	private static final long serialVersionUID = 20100918L;
	/**
	 * Turns one key string from setSelectedKeyStringValues into a member. Each subclass decides
	 * how the key is parsed and looked up.
	 */
	abstract KeyedPropertyInterface<T> getKeyedValue(String keyString);

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	protected DyMembersData(int initialSize) {
		members = new Vector<KeyedPropertyInterface<T>>(initialSize);
	}

	protected DyMembersData() {
		members = new Vector<KeyedPropertyInterface<T>>();
	}

	protected DyMembersData(Key key_) {
		super(key_);
		members = new Vector<KeyedPropertyInterface<T>>();
	}

	/**
	 * Compares by size and then checks that each of this list's members is contained in the other
	 * list by equals, so order is ignored.
	 */
	public boolean haveSameMembers(DyMembersData<T> anotherMembers) {
		if (members.size() != anotherMembers.members.size()) {
			return false;
		}

		for (int i = 0; i < members.size(); i++) {
			KeyedPropertyInterface<T> aKeyValues_ = members.get(i);

			if (!anotherMembers.members.contains(aKeyValues_)) {
				return false;
			}
		}

		return true;
	}

	public void setDisplayLength(int display_length_) {
		display_length = display_length_;
	}

	/**
	 * Accepts a member object, an Integer key, or anything whose toString parses as an int. The
	 * last two are wrapped in a KeyedValue with an empty name, so that Vector.remove, which
	 * matches by equals, can look for an equal member. A non-numeric string makes parseInt throw
	 * NumberFormatException.
	 */
	public boolean removeMember(Object member) {
		KeyedPropertyInterface<Integer> memberSelection;

		if (member instanceof KeyedPropertyInterface) {
			memberSelection = (KeyedPropertyInterface) member;
		}
		else if (member instanceof Integer) {
			memberSelection = new KeyedValue<Integer>((Integer) member, "");
		}
		else {
			Integer key = Integer.parseInt(member.toString());
			memberSelection = new KeyedValue<Integer>(key, "");
		}

		boolean rtn = members.remove(memberSelection);

		return rtn;
	}

	public boolean addMember(KeyedPropertyInterface<T> member) {
		boolean rtn = false;

		// Locking on the Vector makes the contains check and the add a single step, so two threads
		// cannot both insert the same member. Returns false when the member was already present.
		synchronized (members) {
			if (!members.contains(member)) {
				rtn = members.add(member);
			}
		}

		return rtn;
	}

	protected void sort() {
		// Reorders the shared members Vector in place, so indexes returned earlier by indexOf or
		// getIndex may no longer point at the same members.
		SBTSelectionItemComparator comparator = new SBTSelectionItemComparator(2);

		VectorSort.sort(members, comparator);
	}

	public boolean add(KeyedPropertyInterface<T> member) {
		return addMember(member);
	}

	/**
	 * Inserts at the given index only when the member is not already present, and reports nothing.
	 * An index outside 0..size() throws ArrayIndexOutOfBoundsException.
	 */
	public void add(int index, KeyedPropertyInterface<T> member) {
		if (!members.contains(member)) {
			members.add(index, member);
		}
	}

	public boolean rmMember(SBTSelectionItem member) {
		boolean rtn = members.remove(member);

		return rtn;
	}

	public void trimToSize() {
		members.trimToSize();
	}

	public void clear() {
		members.clear();
	}

	public int size() {
		return members.size();
	}

	public boolean isEmpty() {
		if (size() == 0) {
			return true;
		}

		return false;
	}

	public KeyedPropertyInterface<T> get(int index) {
		return members.get(index);
	}

	public int indexOf(KeyedPropertyInterface<T> member) {
		return members.indexOf(member);
	}

	public KeyedPropertyInterface<T> remove(int index) {
		return members.remove(index);
	}

	public Vector<KeyedPropertyInterface<T>> getMembers() {
		return members;
	}

	public Vector<String> getSelectedKeyValues() {
		Vector<String> rtn = new Vector<String>(members.size());

		for (int i = 0; i < members.size(); i++) {
			KeyedPropertyInterface<T> theItem = members.get(i);
			rtn.add(String.valueOf(theItem.getKeyValue()));
		}

		return rtn;
	}

	/**
	 * Keys are joined with commas and no trailing separator. For example, keys 3, 7 and 12 give
	 * "3,7,12", and an empty list gives an empty string. This is the format that
	 * setSelectedKeyStringValues reads back.
	 */
	public String getSelectedKeyStringValues() {
		StringBuffer rtn = new StringBuffer();

		for (int i = 0; i < members.size(); i++) {
			KeyedPropertyInterface<T> theItem = members.get(i);
			rtn.append(String.valueOf(theItem.getKeyValue()));
			if (i < members.size() - 1) {
				rtn.append(",");
			}
		}

		return rtn.toString();
	}

	public void setSelectedKeyStringValues(String keyStringValues) {
		// Clearing comes first, so the old members are gone even if parsing or lookup of the new
		// keys fails. Each comma-separated piece goes through getKeyedValue and then add, so
		// repeated keys collapse into one member.
		clear();

		ArrayList<String> keys = new ArrayList<String>();
		GF.splitString(keys, keyStringValues, ",");

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			add(getKeyedValue(key));
		}
	}

	public boolean contains(KeyedPropertyInterface<T> member) {
		int index = members.indexOf(member);
		if (index >= 0) {
			return true;
		}

		return false;
	}

	public final String toString() {
		// The method is final, so every subclass shows the same truncated list, built by
		// getDisplay with this object's display_length.
		return getDisplay(members, display_length);
	}

	@Override
	public DyMembersData<T> clone() {
		// Builds a fresh instance with createNewDyData, then copies the display length and the
		// same member references in order. Finally it trims the new Vector's capacity.
		DyMembersData<T> rtn = (DyMembersData<T>) this.createNewDyData();
		rtn.display_length = display_length;

		for (int i = 0; i < size(); i++) {
			rtn.members.add(this.get(i));
		}

		rtn.members.trimToSize();

		return rtn;
	}

	public boolean isSame(DyMembersData<T> anotherMembersData) {
		if (anotherMembersData == null) {
			return false;
		}

		return CSF.areSameCollections(this.members, anotherMembersData.members);
	}

	public int getIndex(KeyedValue<T> member) {
		return GF.getIndexFromList(members, member);
	}

	/**
	 * Appends each member's text separated by commas: getDisplay for keyed members, toString for
	 * other objects, and null entries skipped. Once the text is longer than display_length it adds
	 * "..." and stops, so the last name stays whole. For example, with length 10 and the names
	 * Alpha, Bravo and Charlie, the text reaches "Alpha,Bravo" (11 characters) and ends as
	 * "Alpha,Bravo...".
	 */
	public static String getDisplay(List<?> members, int display_length) {
		StringBuffer rtn = new StringBuffer();

		if (members != null && members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				Object member_i = members.get(i);

				String name_i;
				if (member_i instanceof KeyedPropertyInterface) {
					name_i = ((KeyedPropertyInterface) member_i).getDisplay();
				}
				else if (member_i != null) {
					name_i = member_i.toString();
				}
				else {
					name_i = null;
				}

				if (name_i != null) {
					rtn.append(name_i);

					if (rtn.length() > display_length && display_length >= 0) {
						rtn.append("...");
						break;
					}

					if (i >= 0 && i < members.size() - 1) {
						rtn.append(",");
					}
				}
			}

			// A comma is left at the end when the last entries are null, because the comma is
			// added before the following entry is seen. This step strips that comma.
			int indexOfLastSperator = rtn.lastIndexOf(",");
			if (indexOfLastSperator >= 0) {
				if (indexOfLastSperator == rtn.length() - 1) {
					rtn.deleteCharAt(rtn.length() - 1);
				}
			}
		}

		return rtn.toString();
	}
}
