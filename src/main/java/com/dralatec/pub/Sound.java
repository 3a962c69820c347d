/*
 * Static front end for game audio on Android: one MediaPlayer plays background music, either
 * looping or once, while a SoundPool plays short effects loaded in advance by resource id. init()
 * must run first, because it creates the pool and the id map that initShortSounds and
 * playShortSound rely on. A gain of 0 turns off that kind of sound: play calls return early, and
 * setting the gain to 0 stops what is playing. hideNotify and showNotify work as a pair, stopping
 * all sound when the app leaves the foreground and restarting the music that was looping when it
 * returns.
 */
package com.dralatec.pub;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import st.STA;

public class Sound
{
    private static SoundPlayer curPlayer;  //当前播放对象
    private static SoundPlayer curPlayerWav;
    /**
     * Both gains start at 30, and a gain of 0 silences the matching kind of sound.
     */
    private static int musicGain = 30;
    private static int shortSoundGain = 30;

    private static int[] ishortSoundNames = null;                //短音获取
    private static SoundPlayer[] shortSoundPlayers;  //短音

    /**
     * hideNotify copies icurSoundFile into this field before stop() resets that to -1, and
     * showNotify later hands it back to loopMusic.
     */
    private static int icurLoopSound=-1;   //转入后台前循环播放的声音文件
    /**
     * Holds the resource id of the music now looping, or -1 when none is; only loopMusic sets it
     * and stopMusic clears it, so after playMusic it stays at -1.
     */
    private static int icurSoundFile=-1;

    private static SoundThread soundthread=null;
    private static boolean bLoop=false;

    private static SoundPool soundPool;// 所有音频
	/**
	 * Maps each raw resource id given to initShortSounds to the sample id that SoundPool.load
	 * returned for it.
	 */
	private static HashMap<Integer,Integer> hashMap;
    private static MediaPlayer mediaPlayer;// 背景音乐
	private static AudioManager am;


    public static void init(){
        // Makes the device volume keys adjust the music stream, which is the stream the SoundPool
        // below plays on.
        STA.sta.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        am = (AudioManager)STA.sta.getSystemService(STA.sta.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        System.out.println("maxVol ================ " + maxVolume);
        System.out.println("curVol ================ " + currentVolume);

		soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 100); // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为音频质量
		hashMap = new HashMap<Integer, Integer>();

    }
    
    /**
     * 循环播放背影音乐
     * @param id
     */
    public static void loopMusic(int id){
    	if(musicGain == 0){
    		return;
    	}
    	// Asking again for the music that is already looping keeps it going instead of restarting
    	// it from the start.
    	if(icurSoundFile == id){
    		return;
    	}

		// stopMusic resets icurSoundFile to -1, which is why the new id is stored only after the
		// new player has started.
		stopMusic();
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(STA.sta, id);
		mediaPlayer.setLooping(true);
		mediaPlayer.start();
    	icurSoundFile = id;
    }
    /**
     * 播放一次背影音乐
     * @param id
     */
    public static void playMusic(int id){
    	if(musicGain == 0){
    		return;
    	}
		stopMusic();
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(STA.sta, id);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();

    }

    /**
     * 停止背景音乐
     */
    public static void stopMusic(){
    	// The player is stopped but not released; it is released only when loopMusic or playMusic
    	// next replaces it.
    	if(mediaPlayer != null){
    		mediaPlayer.stop();
    	}
    	icurSoundFile =-1;
    }
    
    /**
     * 播放 单个音效
     * @param id
     */
    public static void playShortSound(int id){
    	// The id must already have been passed to initShortSounds, because the pool sample is
    	// looked up through hashMap. Each call starts a new SoundPool stream at full left and
    	// right volume and does not stop earlier streams.
    	if(shortSoundGain == 0){
    		return;
    	}
		// 第二个和第三个参数代表声量、第四个代表优先级、第五个是否循环播放0不循环、-1循环第六个播放速度
		soundPool.play(hashMap.get(id), 1, 1, 0, 0, 1f);
    	
    }
    
    /**
     * 当程序转到后台时（前景隐藏时）
     */
    public static void hideNotify(){
        // 停止音乐
        icurLoopSound = icurSoundFile;
        Debug.print("hideNotify : curSoundFile = "+icurLoopSound);
        stop();
    }
    
    /**
     * 当从后景转到前景（前景显示时）
     */
    public static void showNotify(){
        // 当音乐音量不为0时，播放音乐
        loopMusic(icurLoopSound);
        Debug.print("showNotify : curLoopSound = "+icurLoopSound);
    }


    public static int getMusicGain(){
        return musicGain;
    }

    public static int getShortSoundGain(){
        return shortSoundGain;
    }

    /**
     * 判断是否已经初始化
     * @param id
     * @return
     */
    private static boolean hasInitID(int id){
        boolean bflg=false;
        if(ishortSoundNames!=null && ishortSoundNames.length>0)
        {
            // A linear search over the configured ids that returns true on the first match, and
            // false when the list is null or empty.
            for(int i=0;i<ishortSoundNames.length;i++){
                if(ishortSoundNames[i]==id){
                    return true;
                }
            }
        }
        return bflg;
    }


    /**
     * With flag 0, a new player is built on every call. With flag 1 and an id found in
     * ishortSoundNames, one player per slot is created on first use and reused afterwards, with
     * its gain refreshed each time. Null is returned when creation fails, when the id has no slot,
     * or when the flag is neither 0 nor 1.
     */
    private static SoundPlayer getPlayer( int id,int soundNamesFlg) {

        SoundPlayer sp=null;
        if(soundNamesFlg==0) {// 不在设置里面的PLAYER
            Debug.print("new SoundPlayer::::::::::::::::::::  " + id);
            sp=getSoundPlayer(id,soundNamesFlg);
        }
        else if (soundNamesFlg==1) {  //在设置里面的

            if(hasInitID(id)){    //已经初始化了的shortSoundPlayers片段

                int index=-1;
                for(int i=0;i<ishortSoundNames.length;i++){
                    if(ishortSoundNames[i]==id){
                        index=i;
                        break;
                    }
                }

                if(index!=-1){
                    if(shortSoundPlayers[index] == null) {
                        shortSoundPlayers[index] = getSoundPlayer(id,soundNamesFlg);
                        Debug.print("new Short.............");
                    }
                    // Inside this branch the flag is always 1, so the ternary always picks
                    // shortSoundGain.
                    shortSoundPlayers[index].setSoundGain(soundNamesFlg == 0 ? musicGain : shortSoundGain);
                    Debug.print("hasInitID::::::::::::::::::::::::::::::  " + id);
                    sp=shortSoundPlayers[index];
                }
            }
            else
            {
                Debug.print("new SoundPlayer::::::::::::::::::::  " + id);
                sp=getSoundPlayer(id,soundNamesFlg);
            }
        }

        return sp;
    }

    public static void stop() {
        stopMusic();
        stopShortSound();
    }

    public static void setSoundGain(int gainMusic, int gainWav) {
        setMusicSoundGain(gainMusic);
        setShortSoundGain(gainWav);
    }

    public static void setMusicSoundGain(int i)
    {
        // Negative gains are stored as 0, and the music stops immediately rather than at the next
        // play call.
        if(i <= 0){
            i = 0;
            stopMusic();  //如果是0就停止音乐播放
        }
        musicGain = i;
    }


    //加载短音效，需在 init() 之后调用
    public static void initShortSounds(int[] shortSounds){
    	if(shortSounds != null && shortSounds.length > 0){
    		for ( int i = 0; i < shortSounds.length; i++ ) {
    			// SoundPool.load returns at once and decodes the sound in the background, so a
    			// sound played right after loading may not be ready yet. A repeated id is loaded
    			// again and its map entry is overwritten.
    			hashMap.put(shortSounds[i], soundPool.load(STA.sta, shortSounds[i], 0));// 把资源读进数据流
			}
    	}
    }

	/**
	 * 按编号（0到10）播放短音效
	 * @param symbol
	 */
	protected static void playShortSoundForCall(int symbol){
		if(shortSoundGain == 0){
    		return;
    	}
		// Symbols outside 0 to 10 are ignored, and only one such sound plays at a time because the
		// previous one is stopped first.
		if(symbol < 0 ||symbol > 10)
		{
			return;
		}
		
		stopShortSound();   //停止正在播放的时间很短的声音
		try{
			
			// Flag 1 asks getPlayer for the cached player for this symbol; if it returns null,
			// nothing plays.
			curPlayerWav = getPlayer(symbol,1);

			if( curPlayerWav!=null ) {
				Debug.print("Sound.shortSoundGain = " + shortSoundGain);
                Debug.print("playShortSoundID = "+symbol);
				curPlayerWav.play();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

    private static SoundPlayer getSoundPlayer(int id,int type)
    {
        try {
            SoundPlayer tmp_player = new SoundPlayer(id);
            // A player is returned only when init accepts the starting gain; any exception is
            // printed and turned into null.
            if(tmp_player.init(type == 0 ? musicGain : shortSoundGain)) {
               return tmp_player;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }

    public static void stopShortSound(){

        // While the gain is 0, the current player is neither stopped nor cleared.
        if( shortSoundGain == 0 ) {
            return;
        }

        if( curPlayerWav!=null ) {
            try {
                curPlayerWav.stop();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            curPlayerWav=null;
        }
    }

    /**
     * Unlike setMusicSoundGain, this method stores values below 0 unchanged, and it pushes
     * positive values to every cached short-sound player.
     */
    public static void setShortSoundGain(int i) {
        // The sound is stopped before the gain is stored, because stopShortSound does nothing at
        // gain 0.
        if(i <= 0 )
            stopShortSound();  //如果是0就停止短音播放
        else{
            if(shortSoundPlayers!=null) {
                for(int j=0;j<shortSoundPlayers.length;j++){
                    shortSoundPlayers[j].setSoundGain(i);
                }
            }
        }
        shortSoundGain = i;
    }

}
