/*
 * Writes pedometer summary records to a BufferedWriter supplied by the caller, as one
 * comma-separated line per writeRecord call. Each record gives eight fields in a fixed order:
 * first the date as yyyy/MM/dd, then seven values turned into text with String.valueOf. Each of
 * those seven values is checked to be 1 to 9 bytes long before it is written. A field that fails
 * its check raises an IOException whose Japanese message names the output line, the field
 * position, the item number and the item name. lineCounter counts finished lines and supplies the
 * line number in those messages, while flush and close go straight to the wrapped writer.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class PedometerSummaryCsvWriter {
    /**
     * Target of every write, and close() closes it, so the caller should not go on writing to it
     * afterwards.
     */
    private BufferedWriter bw;
    /**
     * Counts records written in full since construction and starts at zero; a record that throws
     * part way does not add to it.
     */
    private long lineCounter = 0L;
    /**
     * Created once per writer and reused for every record; the pattern matches
     * PedometerUtil.dateToString, so a written date with a four-digit year can be split again by
     * PedometerUtil.getYMDStrings.
     */
    private SimpleDateFormat fSimpleDateFormatDate;

    public PedometerSummaryCsvWriter(final BufferedWriter bw) {
        this.bw = bw;
        this.fSimpleDateFormatDate = new SimpleDateFormat("yyyy/MM/dd");
    }

    public void writeRecord(PedometerSummaryCsvRecord record) throws IOException {
        final String endLine = "検知しました。";
        final String msgFormatHolder = "出力%d行目 %d項目目。項目番号[%d] 項目名[%s]の処理中において";  // 引数: 行番号, 項目インデックス, 項目番号, 項目名

        // index is the 1-based position of the field being checked and is raised before each
        // field, so it stays equal to the literal item number passed beside it (1 to 8).
        int index = 0;
        index += 1;
        if (record.getDate() == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 1, "date/日付")
            );
        }

        // SimpleDateFormat formats in the JVM default time zone, so the day written depends on
        // that zone for times near midnight.
        String date = this.fSimpleDateFormatDate.format(record.getDate());
        if (date == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 1, "date/日付")
            );
        } else {
            this.bw.write(date);
            this.bw.write(',');
        }

        index += 1;
        String interval = String.valueOf(record.getInterval());
        if (interval == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 2, "interval/周期")
            );
        } else if (interval.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 2, "interval/周期", 1, interval)
            );
        } else if(interval.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 2, "interval/周期", 9, interval)
            );
        } else {
            // Every field except the last is followed by a comma, and values are written without
            // quoting.
            this.bw.write(interval);
            this.bw.write(',');
        }

        index += 1;
        // Same 1-to-9-byte rule as the interval field, reported as item 3.
        String numberOfSteps = String.valueOf(record.getNumberOfSteps());
        if (numberOfSteps == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 3, "numberOfSteps/1日分の歩数")
            );
        } else if (numberOfSteps.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 3, "numberOfSteps/1日分の歩数", 1, numberOfSteps)
            );
        } else if(numberOfSteps.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 3, "numberOfSteps/1日分の歩数", 9, numberOfSteps)
            );
        } else {
            this.bw.write(numberOfSteps);
            this.bw.write(',');
        }

        index += 1;
        // Same rule, item 4; any decimal point or sign in the text counts toward the nine bytes.
        String distance = String.valueOf(record.getDistance());
        if (distance == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 4, "distance/1日分の歩行距離")
            );
        } else if (distance.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 4, "distance/1日分の歩行距離", 1, distance)
            );
        } else if(distance.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 4, "distance/1日分の歩行距離", 9, distance)
            );
        } else {
            this.bw.write(distance);
            this.bw.write(',');
        }

        index += 1;
        // Same rule, item 5.
        String numberOfAerobicsSteps = String.valueOf(record.getNumberOfAerobicsSteps());
        if (numberOfAerobicsSteps == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 5, "numberOfAerobicsSteps/1日分の有酸素運動の歩数")
            );
        } else if (numberOfAerobicsSteps.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 5, "numberOfAerobicsSteps/1日分の有酸素運動の歩数", 1, numberOfAerobicsSteps)
            );
        } else if(numberOfAerobicsSteps.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 5, "numberOfAerobicsSteps/1日分の有酸素運動の歩数", 9, numberOfAerobicsSteps)
            );
        } else {
            this.bw.write(numberOfAerobicsSteps);
            this.bw.write(',');
        }

        index += 1;
        // Same rule, item 6.
        String aerobicsTime = String.valueOf(record.getAerobicsTime());
        if (aerobicsTime == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 6, "aerobicsTime/1日分の有酸素運動の時間")
            );
        } else if (aerobicsTime.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 6, "aerobicsTime/1日分の有酸素運動の時間", 1, aerobicsTime)
            );
        } else if(aerobicsTime.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 6, "aerobicsTime/1日分の有酸素運動の時間", 9, aerobicsTime)
            );
        } else {
            this.bw.write(aerobicsTime);
            this.bw.write(',');
        }

        index += 1;
        // Same rule, item 7.
        String amountOfCombustionFat = String.valueOf(record.getAmountOfCombustionFat());
        if (amountOfCombustionFat == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 7, "amountOfCombustionFat/1日分の燃焼脂肪量")
            );
        } else if (amountOfCombustionFat.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 7, "amountOfCombustionFat/1日分の燃焼脂肪量", 1, amountOfCombustionFat)
            );
        } else if(amountOfCombustionFat.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 7, "amountOfCombustionFat/1日分の燃焼脂肪量", 9, amountOfCombustionFat)
            );
        } else {
            this.bw.write(amountOfCombustionFat);
            this.bw.write(',');
        }

        index += 1;
        // Same rule, item 8; as the last field it ends the line instead of adding a comma.
        String consumptionCalorie = String.valueOf(record.getConsumptionCalorie());
        if (consumptionCalorie == null) {
            throw new IOException(
                String.format(msgFormatHolder + "必須項目にnullが与えられていることを" + endLine, 1L + this.lineCounter, index, 8, "consumptionCalorie/1日分の消費カロリー")
            );
        } else if (consumptionCalorie.getBytes().length < 1) {
            throw new IOException(
                String.format(msgFormatHolder + "MIN長さ(%d)よりも短い値[%s]を" + endLine, 1L + this.lineCounter, index, 8, "consumptionCalorie/1日分の消費カロリー", 1, consumptionCalorie)
            );
        } else if(consumptionCalorie.getBytes().length > 9) {
            throw new IOException(
                String.format(msgFormatHolder + "MAX長さ(%d)よりも長い値[%s]を" + endLine, 1L + this.lineCounter, index, 8, "consumptionCalorie/1日分の消費カロリー", 9, consumptionCalorie)
            );
        } else {
            this.bw.write(consumptionCalorie);
            // newLine writes the platform line separator, so line endings differ between operating
            // systems.
            this.bw.newLine();
        }

        // Counted only after the line break, so getLineCounter reports finished lines only.
        ++this.lineCounter;
    }

    /**
     * Number of records fully written by this instance, which is also one less than the line
     * number used in error messages.
     */
    public long getLineCounter() {
        return this.lineCounter;
    }

    /**
     * Output stays in the BufferedWriter's buffer until this call or close, so unflushed records
     * may not yet be visible in the target.
     */
    public void flush() throws IOException {
        this.bw.flush();
    }

    /**
     * Closes the wrapped writer; any further writeRecord call then fails in that writer.
     */
    public void close() throws IOException {
        this.bw.close();
    }
}
