// Stand-in for the host's messaging API (JSR-120), which MicroEmulator lacks: only what the game calls.
package javax.wireless.messaging;

public interface Message
{
}
