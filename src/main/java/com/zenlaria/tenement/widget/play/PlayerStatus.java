package com.zenlaria.tenement.widget.play;

/** State of a live video preview. */
public enum PlayerStatus {
    IDLE, LOADING, SUCCESS, STOPPING, FAILED, EXCEPTION
}
