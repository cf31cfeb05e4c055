package com.zalbelix.ui;

public class Panel extends Frame {
}
