/*
 * Validates user input; checkEmail requires a local part, an @ and a domain with at least one
 * dotted suffix.
 */
package com.tv.mantou.Utils;

/**
 * 输入检查
 */
public class StringCheckUtils {

	/** 邮箱格式检查 */
	public static boolean checkEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
