package com.zenrodex.util;

import java.util.ArrayList;
import java.util.List;

public class HoyoString {

	// Splits at the character with the given code, keeping empty fields; null for null.
	public static String[] split(String s, int separator) {
		if (s == null) return null;
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
			parts.add(s.substring(start, i));
			start = i + 1;
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
