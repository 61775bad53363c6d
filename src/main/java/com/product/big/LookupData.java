package com.product.big;

/**
 * One row of the lookup table: a key from the service (PROBLEM_00, ...) with its value, and the
 * upload flag that every table of the app keeps.
 */
public class LookupData {

	private int id;
	private String Key;
	private String Value;
	private String UploadFlag;

	public LookupData() {

	}

	public LookupData(String key, String value, String uploadFlag) {
		this.Key = key;
		this.Value = value;
		this.UploadFlag = uploadFlag;
	}

	public int getId() {
		return id;
	}

	public void setid(int id) {
		this.id = id;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getUploadFlag() {
		return UploadFlag;
	}

	public void setUploadFlag(String uploadFlag) {
		UploadFlag = uploadFlag;
	}
}
