/*
 * Converts and plays the recorder's raw PCM voice files. convertToAmr streams the PCM through the
 * platform AMR-WB encoder into a sibling .amr file. playAudio wraps the PCM in a WAV header in the
 * cache dir and plays it with one shared MediaPlayer, which stopAudio releases before each new
 * playback and after completion.
 */
package com.branelia.util;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Handles the recorder's voice files: raw 16-bit little-endian mono PCM at 16 kHz.
 */
public class AudioFileHelper {

	private static final int SAMPLE_RATE = 16000;
	/**
	 * Two bytes per 16-bit mono sample, so 32000 bytes of PCM is one second.
	 */
	private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

	private static MediaPlayer player;

	/**
	 * Encodes "x.pcm" to AMR-WB in "x.amr" (the "#!AMR-WB\n" file header followed by the encoder's
	 * frames) with the platform encoder.
	 */
	public static void convertToAmr(String pcmPath) throws IOException {
		// "x.pcm" becomes "x.amr" in the same directory.
		String amrPath = pcmPath.replace(".pcm", ".amr");
		MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_WB);
		InputStream in = new FileInputStream(pcmPath);
		OutputStream out = new FileOutputStream(amrPath);
		try {
			MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_WB, SAMPLE_RATE, 1);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 23850);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			// The magic header goes before any frame.
			out.write("#!AMR-WB\n".getBytes("US-ASCII"));

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			byte[] chunk = new byte[4096];
			long readBytes = 0;
			boolean inputDone = false;
			boolean outputDone = false;
			while (!outputDone) {
				if (!inputDone) {
					// Waits up to 10 ms for a free input buffer; when none is free the loop still
					// drains output, so feeding and draining advance together.
					int inIndex = codec.dequeueInputBuffer(10000);
					if (inIndex >= 0) {
						ByteBuffer buffer = codec.getInputBuffer(inIndex);
						buffer.clear();
						int size = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
						// Timestamp comes from the bytes fed so far: after 32000 bytes, 32000 *
						// 1000000 / 32000 = 1000000 us, one second.
						long timeUs = readBytes * 1000000L / BYTES_PER_SECOND;
						// At end of file an empty buffer flagged end of stream is queued once, and
						// inputDone stops further reads.
						if (size <= 0) {
							codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							inputDone = true;
						} else {
							buffer.put(chunk, 0, size);
							codec.queueInputBuffer(inIndex, 0, size, timeUs, 0);
							readBytes += size;
						}
					}
				}
				int outIndex = codec.dequeueOutputBuffer(info, 10000);
				if (outIndex >= 0) {
					// Codec config data is not an AMR frame, so only real frames are appended.
					if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
						ByteBuffer buffer = codec.getOutputBuffer(outIndex);
						byte[] frame = new byte[info.size];
						buffer.position(info.offset);
						buffer.get(frame, 0, info.size);
						out.write(frame);
					}
					// Each dequeued output buffer goes back to the codec, written or not.
					codec.releaseOutputBuffer(outIndex, false);
					// The loop ends only when the encoder passes the end-of-stream flag through,
					// after all queued input is encoded.
					outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
				}
			}
			codec.stop();
		} finally {
			codec.release();
			in.close();
			out.close();
		}
		GyLog.d("convertToAmr() " + amrPath + ", size:" + new File(amrPath).length());
	}

	/**
	 * Plays a voice file. MediaPlayer cannot read raw PCM, so the samples are copied behind a WAV
	 * header into the cache dir first. A playback still running is stopped.
	 */
	public static void playAudio(Context context, String pcmPath, final MediaPlayer.OnCompletionListener listener) {
		// Releases any earlier player first, so only one voice plays.
		stopAudio();
		try {
			// The same cache file is overwritten by each playback.
			File wavFile = new File(context.getCacheDir(), "voice_play.wav");
			writeWav(pcmPath, wavFile);
			player = new MediaPlayer();
			player.setDataSource(wavFile.getAbsolutePath());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The caller's listener runs before the player is released.
					listener.onCompletion(mp);
					stopAudio();
				}
			});
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O or prepare error the player is released and the listener is not called.
			stopAudio();
		}
	}

	private static void stopAudio() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Writes the 44-byte RIFF/WAVE header for 16 kHz mono 16-bit PCM, then the samples.
	 */
	private static void writeWav(String pcmPath, File wavFile) throws IOException {
		File pcmFile = new File(pcmPath);
		int dataSize = (int) pcmFile.length();
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// RIFF size is file length minus 8; 64000 bytes of PCM give 36 + 64000 = 64036.
		header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
		// A 16-byte fmt chunk: format 1 (PCM), one channel.
		header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1);
		// Block align 2 and 16 bits per sample match one mono 16-bit sample per frame.
		header.putInt(SAMPLE_RATE).putInt(BYTES_PER_SECOND).putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes("US-ASCII")).putInt(dataSize);

		InputStream in = new FileInputStream(pcmFile);
		OutputStream out = new FileOutputStream(wavFile);
		try {
			out.write(header.array());
			byte[] buf = new byte[4096];
			int size;
			while ((size = in.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
