/*
 * ObjectBox entity for a named string value with a position and an active flag, keyed by valId.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class ValueObject implements Serializable, Cloneable
{
	/**
	 * 0 means the entity is not stored yet. ValueObjectCursor.put passes this value to the store
	 * and writes the id it gets back into this field.
	 */
	private long valId = 0;
	private String valName;
	/**
	 * The no-arg constructor keeps this default string. The full constructor overwrites it, even
	 * with null.
	 */
	private String valData = "#f0f0f0";
	private int valPos;
	private boolean valActive;

	public ValueObject() {
	}

	public void setValId(long valId)
	{
		this.valId = valId;
	}
	public long getValId() {
		return  valId;
	}
	public String getValName()
	{
		return valName;
	}
	public int getValPos() {
		return valPos;
	}
	public boolean isValActive() {
		return valActive;
	}
	public String getValData() {
		return valData;
	}

	public void setValData(String valData) {
		this.valData = valData;
	}

	public void setValName(String valName) {
		this.valName = valName;
	}
	public void setValPos(int valPos) {
		this.valPos = valPos;
	}
	public ValueObject(long valId, String valName, String valData, int valPos, boolean valActive)
	{
		this.valId = valId;
		this.valName = valName;
		this.valData = valData;
		this.valPos = valPos;
		this.valActive = valActive;
	}

	public void setValActive(boolean valActive) {
		this.valActive = valActive;
	}
}
