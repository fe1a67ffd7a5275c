/*
 * A pending guild invitation, live until expires, an epoch time in milliseconds.
 */
package fr.telsavel.guild;

import java.util.UUID;

public final class Invite {
    public final UUID uuid; public final String name; public final long expires; // uuid peut être null
    public Invite(UUID uuid, String name, long expires){ this.uuid = uuid; this.name = name; this.expires = expires; }
    public boolean live(){ return System.currentTimeMillis() < expires; }
}
