/*
 * Serializable holder for a version's identifier and display name.
 */
package com.tv.mantou.Bean;

import java.io.Serializable;

public class VersionData implements Serializable{

	private static final long serialVersionUID = 5660279825282007712L;

	public String    versionID;         // 版本ID号
	public String    name;              // 名称
}
