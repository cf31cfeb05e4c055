/*
 * Writes acceleration records as comma-separated lines to a BufferedWriter the caller supplies.
 * writeRecord checks the six fields in a fixed order (X, Y, Z, roll, pitch, screen orientation)
 * and writes each one as soon as it passes. It then ends the line and counts it. The line count
 * feeds the 1-based line number shown in error messages. flush and close pass straight through to
 * the same writer, so closing this object closes the caller's stream.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * 加速度データのレコードをCSV形式で1行ずつ出力する機能を持っています。<br/>
 */
public class AccelerationCsvWriter {

    private BufferedWriter bw;

    private long lineCounter = 0;

    public AccelerationCsvWriter(final BufferedWriter bw) {
        this.bw = bw;
    }

    /**
     * A field is written right after it passes its checks. If a later field is rejected, the
     * earlier fields of that line are already in the buffer, no newline follows, and lineCounter
     * is not incremented.
     */
    public void writeRecord(final AccelerationCsvRecord record)
        throws IOException {

        // The null test must come first, because length() and indexOf() on a null value would
        // throw NullPointerException instead of the descriptive IOException.
        if (record.getAccelerationX() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 1項目目。項目番号[1] 項目名[accelerationX/X軸]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationX().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 1項目目。項目番号[1] 項目名[accelerationX/X軸]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationX().indexOf(",") >= 0) {
            // Values are written raw, without quoting or escaping. A comma inside a value would
            // split it into extra columns when read back, so such values are rejected here.
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 1項目目。項目番号[1] 項目名[accelerationX/X軸]"
                + "の処理中においてデータ中["
                + record.getAccelerationX()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String accelerationX = record.getAccelerationX();
            this.bw.write(accelerationX);
            // A comma follows each of the first five fields, and the sixth field ends the line. An
            // example record gives a line such as "0,0,-1024,0,0,0".
            bw.write(',');

        }

        if (record.getAccelerationY() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 2項目目。項目番号[2] 項目名[accelerationY/Y軸]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationY().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 2項目目。項目番号[2] 項目名[accelerationY/Y軸]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationY().indexOf(",") >= 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 2項目目。項目番号[2] 項目名[accelerationY/Y軸]"
                + "の処理中においてデータ中["
                + record.getAccelerationY()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String accelerationY = record.getAccelerationY();
            this.bw.write(accelerationY);
            bw.write(',');

        }

        if (record.getAccelerationZ() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 3項目目。項目番号[3] 項目名[accelerationZ/Z軸]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationZ().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 3項目目。項目番号[3] 項目名[accelerationZ/Z軸]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getAccelerationZ().indexOf(",") >= 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 3項目目。項目番号[3] 項目名[accelerationZ/Z軸]"
                + "の処理中においてデータ中["
                + record.getAccelerationZ()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String accelerationZ = record.getAccelerationZ();
            this.bw.write(accelerationZ);
            bw.write(',');

        }

        // Roll and pitch are validated the same way as the axes. Only presence and the absence of
        // commas are checked; the numeric range is not checked here.
        if (record.getRoll() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 4項目目。項目番号[4] 項目名[roll/ロール角]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getRoll().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 4項目目。項目番号[4] 項目名[roll/ロール角]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getRoll().indexOf(",") >= 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 4項目目。項目番号[4] 項目名[roll/ロール角]"
                + "の処理中においてデータ中["
                + record.getRoll()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String roll = record.getRoll();
            this.bw.write(roll);
            bw.write(',');

        }

        if (record.getPitch() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 5項目目。項目番号[5] 項目名[pitch/ピッチ角]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getPitch().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 5項目目。項目番号[5] 項目名[pitch/ピッチ角]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getPitch().indexOf(",") >= 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 5項目目。項目番号[5] 項目名[pitch/ピッチ角]"
                + "の処理中においてデータ中["
                + record.getPitch()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String pitch = record.getPitch();
            this.bw.write(pitch);
            bw.write(',');

        }

        if (record.getScreenOrientation() == null) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 6項目目。項目番号[6] 項目名[screenOrientation/向き]"
                + "の処理中において必須項目にnullが与えられていること"
                + "を検知しました。");
        } else if (record.getScreenOrientation().length() == 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 6項目目。項目番号[6] 項目名[screenOrientation/向き]"
                + "の処理中において必須項目に長さ0の文字列が与えられていること"
                + "を検知しました。");
        } else if (record.getScreenOrientation().indexOf(",") >= 0) {
            throw new IOException("出力" + (lineCounter + 1)
                + "行目 6項目目。項目番号[6] 項目名[screenOrientation/向き]"
                + "の処理中においてデータ中["
                + record.getScreenOrientation()
                + "]に項目のデリミタ[,]が含まれること"
                + "を検知しました。");
        }
        {
            String screenOrientation = record.getScreenOrientation();
            // The last field has no trailing comma, so every line holds exactly six items
            // separated by five commas.
            this.bw.write(screenOrientation);

        }

        // BufferedWriter.newLine writes the platform line separator, so the line ending depends on
        // the system the writer runs on.
        bw.newLine();
        // The counter is incremented only here, after the whole line is out, so a record that
        // fails part way through is not counted.
        lineCounter++;
    }

    public long getLineCounter() {
        return this.lineCounter;
    }

    public void flush() throws IOException {
        // BufferedWriter holds output in memory. Data reaches the stream only when the buffer
        // fills, on flush, or on close.
        bw.flush();
    }

    public void close() throws IOException {
        bw.close();
    }
}
