package fr.telsavel.guild;

import java.util.UUID;

/** État console d'un joueur : page membres, sélection, carte, onglet, permissions. */
final class Session {
    int guildId, page;
    UUID selectedMember;
    int originX, originZ;
    Integer selX, selZ;        // null tant qu'aucun chunk n'est choisi
    String world, dim;
    int tab;
    int permMode;              // 0 rôles, 1 membres
    String permRole;
}
