package org.cocos2dx.lib;

public final class R {
	public static final class string {
		public static final int done = 2131624013;
		public static final int go = 2131624016;
		public static final int next = 2131624022;
		public static final int search = 2131624028;
		public static final int send = 2131624030;
	}
}
