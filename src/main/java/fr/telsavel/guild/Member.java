package fr.telsavel.guild;

import java.util.UUID;

public final class Member {
    public final UUID uuid; public String name; public Rank rank;
    public boolean canAccess, canInvite;
    public Integer permMask; // null = pas de dérogation, le rôle fait foi
    public long joined = System.currentTimeMillis(), lastSeen;
    public Member(UUID uuid, String name, Rank rank){ this.uuid = uuid; this.name = name; this.rank = rank; }
}
