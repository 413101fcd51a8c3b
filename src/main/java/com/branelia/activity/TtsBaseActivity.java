/*
 * Base activity that adds word lookup and English text-to-speech to its subclasses. checkTtsData
 * launches the platform TTS data check with request 10002. onActivityResult then creates the
 * TextToSpeech engine, picks US or generic English and records the check result. onInit, called by
 * the engine, starts a thread for language setup. Words are looked up in a local database through
 * findLocalWord, with a network fetch when a word is absent and the network is up; results appear
 * in WordInfoDialog with the shared TtsHolder as listener.
 */
package com.branelia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.db.WordDbManager;
import com.branelia.glorymobi.R;
import com.branelia.network.api.WordTranslationApi;
import com.branelia.network.model.KeywordModel;
import com.branelia.network.model.WordModel;
import com.branelia.util.NetworkUtils;
import com.branelia.widget.WordInfoDialog;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;

public class TtsBaseActivity extends BaseSocialActivity implements
		TextToSpeech.OnInitListener {
	/**
	 * Holds the engine reference that the dialogs and lifecycle methods share; it stays null until
	 * a data check passes.
	 */
	TtsHolder ttsHolder = new TtsHolder();
    /**
     * ttsState records the data check result and ttsInitState the engine init result; checkTtsData
     * resets both to UNCHECK.
     */
    TtsCheckState ttsState = TtsCheckState.UNCHECK;
    TtsCheckState ttsInitState = TtsCheckState.UNCHECK;

    public void setWordClickListener(View view, TextView textView) {
        view.setOnClickListener(new TtsClickListener(this, textView));
    }

	/**
	 * 显示相关词语的翻译
	 * @param words
	 */
	public Dialog showWordDialog(ArrayList<KeywordModel> words) {
		WordInfoDialog dialog = null;
		if (words != null) {
			// A multi-word list whose first entry is a phrase is first tried as one entry, with
			// keywords joined by single spaces ("look" and "up" become "look up"); if that phrase
			// is stored, its detail is shown and returned at once.
			if (words.size() > 1 && words.get(0).isPhrase()) {
				StringBuffer sb = new StringBuffer();
				for (KeywordModel word : words) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					sb.append(word.keyword);
				}
				String phrase = sb.toString();
				WordModel phModel = findLocalWord(phrase);
				if (phModel != null) {
					return showWordDetail(phrase);
				} else {
					// A missing phrase is logged as a MissWord analytics event, and the words are
					// then looked up one by one.
					MobclickAgent.onEvent(this, "MissWord", phrase);
				}
			}

			ArrayList<WordModel> wordList = new ArrayList<WordModel>();
			for (KeywordModel model : words) {
				WordModel wordModel = findLocalWord(model.keyword);
				if (wordModel != null) {
					wordList.add(wordModel);
				}
			}
			// Words not in the database are dropped silently; only when none is found is the
			// not-found toast shown, and null is returned.
			if (wordList.size() > 0) {
				dialog = new WordInfoDialog(this);
				dialog.showWords(wordList);
				dialog.setListener(getTtsHolder());
				dialog.show();
			} else {
                ToastUtils.showToast(this, getString(R.string.word_not_find));
			}
		}
		// Null is also returned when words is null.
		return dialog;
	}
	
	public TtsHolder getTtsHolder() {
		return ttsHolder;
	}
	
	/**
	 * A new database manager is opened for each lookup and closed before returning.
	 */
	public WordModel findLocalWord(String text) {
		WordDbManager wordDbManager = new WordDbManager(this);
		WordModel model = wordDbManager.getWordInfo(text);
		wordDbManager.closeDB();
		return model;
	}

	/**
	 * Unlike onPause, this also shuts the engine down, but ttsHolder.tts keeps its reference.
	 */
	public void stopTts2() {
		long start = System.currentTimeMillis();

		if (ttsHolder.tts != null) {
			ttsHolder.tts.stop();
			ttsHolder.tts.shutdown();

			GyLog.d("TtsBaseActivity stopTts() use time:"
					+ (System.currentTimeMillis() - start));
		}
	}

    /**
     * 检查tts数据
     */
    public void checkTtsData() {
        ttsState = TtsCheckState.UNCHECK;
        ttsInitState = TtsCheckState.UNCHECK;
        // With TTS disabled in AppConfig, both states stay UNCHECK and no check runs; a failure to
        // start the check intent is only printed.
        if (AppConfig.ttsEnabled) {
            try {
                Intent checkIntent = new Intent();
                checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                startActivityForResult(checkIntent, 10002);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void lookupWord(String word) {
        boolean needFetchInfo = false;
        WordModel wm = findLocalWord(word);
        // The network is used only when the word is missing locally and a connection is available;
        // otherwise showWordDetail runs and may show the not-found toast.
        if (wm == null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                needFetchInfo = true;
            }
        }
        if (needFetchInfo) {
            showLoading(true);
            WordTranslationApi.fetchWordTranslation(word, new TranslationCallback(this, word));
        } else {
            showWordDetail(word);
        }
    }

    public Dialog showWordDetail(String word) {
        WordInfoDialog dialog = null;
        // Looks the word up again, so after a network fetch this reads whatever the fetch stored.
        WordModel wordModel = findLocalWord(word);
        if (wordModel != null) {
            dialog = new WordInfoDialog(this);
            dialog.showWord(wordModel);
            dialog.setListener(getTtsHolder());
            dialog.show();
        } else {
            ToastUtils.showToast(this, getString(R.string.word_not_find));
            MobclickAgent.onEvent(this, "MissWord", word);
        }
        return dialog;
    }

    public void promptInstallTts() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否安装语音识别软件")
                .setPositiveButton("确定", new TtsDialogConfirmListener(this))
                .setNegativeButton("取消", new TtsDialogNoopListener(this))
                .create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10002) {
            GyLog.d("----------------TtsBaseActivity onActivityResult: resultCode:" + resultCode);
            // Only a CHECK_VOICE_DATA_PASS result builds the engine; any other result marks the
            // check FAILED.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // 这个返回结果表明TTS Engine可以用
                ttsHolder.tts = new TextToSpeech(this, this);
                // US English is preferred and generic English is the fallback; if neither is
                // available, the engine keeps its default language.
                if (ttsHolder.tts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {
                    ttsHolder.tts.setLanguage(Locale.US);
                } else if (ttsHolder.tts.isLanguageAvailable(Locale.ENGLISH) >= TextToSpeech.LANG_AVAILABLE) {
                    ttsHolder.tts.setLanguage(Locale.ENGLISH);
                }
                ttsState = TtsCheckState.SUCCESS;
            } else {
                ttsState = TtsCheckState.FAILED;
            }
        }
        // The base class is called for every result, including 10002.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onDestroy() {
		long start = System.currentTimeMillis();

		// Don't forget to shutdown tts!
		if (ttsHolder.tts != null) {
			ttsHolder.tts.shutdown();

			GyLog.d("TtsBaseActivity shutdown tts use time:" + (System.currentTimeMillis() - start));
		}

		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
        GyLog.d("----------------TtsBaseActivity onInit: status:" + status);
        // ttsInitState is set to FAILED first; only a SUCCESS status starts TtsLanguageInitThread,
        // so any other status leaves it FAILED.
        ttsInitState = TtsCheckState.FAILED;
		if (status == TextToSpeech.SUCCESS) {
            new TtsLanguageInitThread(this).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		long start = System.currentTimeMillis();

		// Pausing stops current speech but keeps the engine for when the activity comes back.
		if (ttsHolder.tts != null) {
			ttsHolder.tts.stop();

			GyLog.d("TtsBaseActivity stop tts use time:" + (System.currentTimeMillis() - start));
		}
	}
}
