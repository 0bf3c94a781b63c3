package pl.droidsonroids.gif;

public final class R {
	public static final class styleable {
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int GifView_freezesAnimation = 0;
		/**
		 * Attribute arrays paired with the index constants above, so GifTextureView_isOpaque is
		 * slot 1 here.
		 */
		public static final int[] GifTextureView = new int[]{2130903263, 2130903293};
		public static final int[] GifView = new int[]{2130903261};
	}
}
