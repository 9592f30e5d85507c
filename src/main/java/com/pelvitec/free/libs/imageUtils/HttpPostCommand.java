package com.pelvitec.free.libs.imageUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpPostCommand {

	/**
	 * An InputStream whose skip(n) skips n bytes unless the stream ends first: a network stream
	 * may skip 0 bytes before its end, and the bitmap decoder gives up on that.
	 */
	public static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long skipped = 0;
			while (skipped < n) {
				long step = in.skip(n - skipped);
				if (step == 0) {
					if (read() < 0) break;
					step = 1;
				}
				skipped += step;
			}
			return skipped;
		}
	}
}
