package com.zalbelix.ui;

public class Display {
}
