/*
 * Stand-in (not the vendor SDK): the opponent-info type of the QQ game-centre SDK. The game names
 * it only as the parameter type of GSPlay.beginFight, whose body is empty, so it holds nothing.
 */
package com.tencent.mbox.cp;

public class OppUserInfo {
}
