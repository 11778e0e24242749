package com.free.musicplayer.eyepod.model;

parcelable Track;
