/*
 * Builds a platform AudioRecord for mono 16-bit PCM capture, sized at the smallest buffer the
 * platform reports for the given rate. It keeps that rate so the interface method can report the
 * same minimum later.
 */
package com.peldato.standalone.mobiletoolkit;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * {@link android.media.AudioRecord}を拡張するクライアントライブラリの基底クラスです。<br>
 * 最小の録音バッファーサイズをプロパティとして持ちます。
 */
public class AmiAudioRecord extends AudioRecord implements AmiAudioRecordIf {
  private int mSamplingRate;

  /**
   * モノラル・16bit PCMで録音するインスタンスを生成します。
   *
   * @param audioSource 録音ソース
   * @param samplingRate サンプリングレート
   */
  public AmiAudioRecord(int audioSource, int samplingRate) {
    super(
        audioSource,
        samplingRate,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT,
        AudioRecord.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
    mSamplingRate = samplingRate;
  }

  /**
   * 最小録音バッファーサイズを返します（IF実装）。
   */
  @Override
  public int getMinBufferSize() {
    // Recomputed from the stored rate on every call, with the same channel and encoding as the
    // constructor, so it matches the buffer size passed to super.
    return getMinBufferSize(mSamplingRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
  }

}
