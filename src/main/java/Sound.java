/*
 * Plays one sound file from the sounds folder. Where the machine has no sound device, or the file
 * cannot be opened, making, playing and stopping the sound do nothing.
 */
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * A sound that can be played from its start and stopped.
 */
public class Sound
{
    private Clip clip;
    
    public Sound(String file)
    {
        try
        {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new File("sounds", file)));
        }
        catch (Exception e)
        {
            clip = null;
        }
    }
    
    /**
     * Play the sound from its beginning.
     */
    public void play()
    {
        if (clip == null)
            return;
        clip.stop();
        clip.setFramePosition(0);
        clip.start();
    }
    
    public void stop()
    {
        if (clip != null)
            clip.stop();
    }
}
