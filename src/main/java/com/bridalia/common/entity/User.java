/*
 * Chat contact with its own name and age, whose equality, hash and text form come from inherited
 * members.
 */
package com.bridalia.common.entity;

import com.easemob.chat.EMContact;

public class User extends EMContact {
	
	private String name;
	private int age;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	@Override
	public boolean equals(Object o) {
		// Two users are equal when their a() values are equal; hashCode multiplies that value's
		// hash by 17, so equal users hash alike.
		return o != null && o instanceof User && this.a().equals(((User)o).a());
	}

	@Override
	public int hashCode() {
		return this.a().hashCode() * 17;
	}

	@Override
	public String toString() {
		// Returns c unless it is null, in which case it returns b.
		return c == null ? b : c;
	}
}
