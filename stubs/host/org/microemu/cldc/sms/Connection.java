// Stand-in for the billing service: the host's "sms" connection, which MicroEmulator lacks.
// Connector.open("sms://...") finds it by its name (org.microemu.cldc.<protocol>.Connection).
// It answers unpaid: every send fails.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection
{
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
    {
        return this;
    }

    public Message newMessage(String type)
    {
        return new TextMessage()
        {
            public void setPayloadText(String data)
            {
            }
        };
    }

    public void send(Message msg) throws IOException
    {
        throw new IOException("unpaid");
    }

    public void close()
    {
    }
}
