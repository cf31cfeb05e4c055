/*
 * Parses pedometer detail lines, each holding six comma-separated integer fields, into
 * PedometerDetailCsvRecord objects, one line per readRecord call. Callers call readRecord
 * repeatedly until it returns null and then call close. Each field goes through the same steps. A
 * token is taken from a StringReader over the line with CsvUtil.readToken. A missing token, an
 * empty one, or one longer than five bytes is rejected. The token is then parsed with
 * Integer.parseInt and stored through the matching setter. Every failure becomes an IOException
 * whose message carries the line number from lineCounter, the only state kept between calls.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * 歩数計の詳細データをCSVファイルから1行ずつ読み込む。
 * 1行の形式は、<br>
 * [周期ごとの歩数],[周期ごとの歩行距離],[周期ごとの有酸素運動の歩数],[周期ごとの有酸素運動の時間],[周期ごとの燃焼脂肪量],[周期ごとの消費カロリー]<br>
 * となる。各項目は必須で、長さは1～5バイトの整数値とする。
 * 不正な値を検知した場合はIOExceptionとする。
 */
public class PedometerDetailCsvReader {

    /**
     * Source of input lines; it is read one line per readRecord call and closed by close.
     */
    private BufferedReader br;
    /**
     * Count of lines consumed so far. It is incremented before parsing, so error messages show a
     * 1-based line number, and a line that fails validation is still counted.
     */
    private long lineCounter = 0;

    /**
     * The reader is stored as given and is consumed sequentially from its current position.
     */
    public PedometerDetailCsvReader(BufferedReader br) {
        this.br = br;
    }

    /**
     * Returns the next parsed record, or null at end of input; malformed lines raise IOException
     * instead of being skipped.
     */
    public PedometerDetailCsvRecord readRecord() throws IOException {
        final String line = br.readLine();
        // End of stream returns null without touching lineCounter, so after the last record the
        // counter equals the number of lines actually read.
        if (line == null) {
            return null;
        }
        ++this.lineCounter;

        // The record is filled field by field in column order; if any field fails, the method
        // throws and this partially filled object is discarded.
        PedometerDetailCsvRecord record = new PedometerDetailCsvRecord();

        // A fresh StringReader per line lets the six readToken calls consume the line left to
        // right, each one continuing where the previous stopped.
        StringReader sr = new StringReader(line);
        // Reused for every field; each parse overwrites it before the matching setter is called.
        int numInt = 0;

        //[周期ごとの歩数]
        String periodicNumberOfSteps = CsvUtil.readToken(sr, ',', false);
        // A null token means the line ran out before this field, for example a line with fewer
        // than six columns; an empty token is a present but blank column, as in "10,,3,...".
        if (periodicNumberOfSteps == null)
            throw new IOException("入力"+this.lineCounter+"行目 1項目目。項目番号[1] 項目名[periodicNumberOfSteps/周期ごとの歩数]の処理中において不正な終端を検知しました。");
        else if (periodicNumberOfSteps.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 1項目目。項目番号[1] 項目名[periodicNumberOfSteps/周期ごとの歩数]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicNumberOfSteps.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 1項目目。項目番号[1] 項目名[periodicNumberOfSteps/周期ごとの歩数]の処理中においてMIN長さ" +
            		"(1)より" +
            		"も短い値["+periodicNumberOfSteps+"]を検知しました。");
        else if (periodicNumberOfSteps.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 1項目目。項目番号[1] 項目名[periodicNumberOfSteps/周期ごとの歩数]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicNumberOfSteps+"]を検知しました。");

        // The byte-length check above does not guarantee a number; for example "12a" or "1.5" fit
        // in five bytes but fail here and are reported as an IOException with the raw text.
        try {
            // With at most five bytes the value always fits in an int: "99999" is the largest
            // unsigned value, and a sign counts toward the limit, so "-1234" parses to -1234 while
            // "-12345" was already rejected as too long.
            numInt = Integer.parseInt(periodicNumberOfSteps);
            record.setPeriodicNumberOfSteps(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 1項目目。項目番号[1] 項目名[periodicNumberOfSteps/周期ごとの歩数]の処理中において数値(int)としては解析できない文字["+periodicNumberOfSteps+"]" +
            		"を" +
            		"検知しました。");
        }

        //[周期ごとの歩行距離]
        String periodicDistance = CsvUtil.readToken(sr, ',', false);
        // Same validation sequence as the first field, reported as item 2; a line like "120" with
        // only one column fails here.
        if (periodicDistance == null)
            throw new IOException("入力"+this.lineCounter+"行目 2項目目。項目番号[2] 項目名[periodicDistance/周期ごとの歩行距離]の処理中において不正な終端を検知しました。");
        else if (periodicDistance.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 2項目目。項目番号[2] 項目名[periodicDistance/周期ごとの歩行距離]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicDistance.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 2項目目。項目番号[2] 項目名[periodicDistance/周期ごとの歩行距離]の処理中においてMIN長さ" +
            		"(1)" +
            		"より" +
            		"も短い値["+periodicDistance+"]を検知しました。");
        else if (periodicDistance.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 2項目目。項目番号[2] 項目名[periodicDistance/周期ごとの歩行距離]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicDistance+"]を検知しました。");

        // Parse failures for this field are wrapped the same way, with item number 2 in the
        // message.
        try {
            numInt = Integer.parseInt(periodicDistance);
            record.setPeriodicDistance(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 2項目目。項目番号[2] 項目名[periodicDistance/周期ごとの歩行距離]の処理中において数値(int)としては解析できない文字["+periodicDistance+"]" +
            		"を" +
            		"検知しました。");
        }

        //[周期ごとの有酸素運動の歩数]
        String periodicNumberOfAerobicsSteps = CsvUtil.readToken(sr, ',', false);
        // Third column, validated with the same rules and messages numbered as item 3.
        if (periodicNumberOfAerobicsSteps == null)
            throw new IOException("入力"+this.lineCounter+"行目 3項目目。項目番号[3] 項目名[periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数]の処理中において不正な終端を検知しました。");
        else if (periodicNumberOfAerobicsSteps.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 3項目目。項目番号[3] 項目名[periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicNumberOfAerobicsSteps.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 3項目目。項目番号[3] 項目名[periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数]の処理中においてMIN長さ" +
            		"(1)" +
            		"より" +
            		"も短い値["+periodicNumberOfAerobicsSteps+"]を検知しました。");
        else if (periodicNumberOfAerobicsSteps.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 3項目目。項目番号[3] 項目名[periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicNumberOfAerobicsSteps+"]を検知しました。");

        // Parsed value goes to setPeriodicNumberOfAerobicsSteps; a non-numeric token stops the
        // whole line.
        try {
            numInt = Integer.parseInt(periodicNumberOfAerobicsSteps);
            record.setPeriodicNumberOfAerobicsSteps(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 3項目目。項目番号[3] 項目名[periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数]の処理中において数値(int)としては解析できない文字["+periodicNumberOfAerobicsSteps+"]" +
            		"を" +
            		"検知しました。");
        }

        //[周期ごとの有酸素運動の時間]
        String periodicAerobicsTime = CsvUtil.readToken(sr, ',', false);
        // Fourth column, validated with the same rules, numbered as item 4.
        if (periodicAerobicsTime == null)
            throw new IOException("入力"+this.lineCounter+"行目 4項目目。項目番号[4] 項目名[periodicAerobicsTime/周期ごとの有酸素運動の時間]の処理中において不正な終端を検知しました。");
        else if (periodicAerobicsTime.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 4項目目。項目番号[4] 項目名[periodicAerobicsTime/周期ごとの有酸素運動の時間]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicAerobicsTime.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 4項目目。項目番号[4] 項目名[periodicAerobicsTime/周期ごとの有酸素運動の時間]の処理中においてMIN長さ" +
            		"(1)" +
            		"より" +
            		"も短い値["+periodicAerobicsTime+"]を検知しました。");
        else if (periodicAerobicsTime.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 4項目目。項目番号[4] 項目名[periodicAerobicsTime/周期ごとの有酸素運動の時間]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicAerobicsTime+"]を検知しました。");

        // Parsed value goes to setPeriodicAerobicsTime.
        try {
            numInt = Integer.parseInt(periodicAerobicsTime);
            record.setPeriodicAerobicsTime(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 4項目目。項目番号[4] 項目名[periodicAerobicsTime/周期ごとの有酸素運動の時間]の処理中において数値(int)としては解析できない文字["+periodicAerobicsTime+"]" +
            		"を" +
            		"検知しました。");
        }

        //[周期ごとの燃焼脂肪量]
        String periodicAmountOfCombustionFat = CsvUtil.readToken(sr, ',', false);
        // Fifth column, validated with the same rules, numbered as item 5.
        if (periodicAmountOfCombustionFat == null)
            throw new IOException("入力"+this.lineCounter+"行目 5項目目。項目番号[5] 項目名[periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量]の処理中において不正な終端を検知しました。");
        else if (periodicAmountOfCombustionFat.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 5項目目。項目番号[5] 項目名[periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicAmountOfCombustionFat.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 5項目目。項目番号[5] 項目名[periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量]の処理中においてMIN長さ" +
            		"(1)" +
            		"より" +
            		"も短い値["+periodicAmountOfCombustionFat+"]を検知しました。");
        else if (periodicAmountOfCombustionFat.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 5項目目。項目番号[5] 項目名[periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicAmountOfCombustionFat+"]を検知しました。");

        // Parsed value goes to setPeriodicAmountOfCombustionFat.
        try {
            numInt = Integer.parseInt(periodicAmountOfCombustionFat);
            record.setPeriodicAmountOfCombustionFat(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 5項目目。項目番号[5] 項目名[periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量]の処理中において数値(int)としては解析できない文字["+periodicAmountOfCombustionFat+"]" +
            		"を" +
            		"検知しました。");
        }

        //[周期ごとの消費カロリー]
        String periodicConsumptionCalorie = CsvUtil.readToken(sr, ',', true);
        // The sixth and final column is read with true as the last readToken argument, unlike the
        // five columns before it; validation is otherwise identical.
        if (periodicConsumptionCalorie == null)
            throw new IOException("入力"+this.lineCounter+"行目 6項目目。項目番号[6] 項目名[periodicConsumptionCalorie/周期ごとの消費カロリー]の処理中において不正な終端を検知しました。");
        else if (periodicConsumptionCalorie.length() == 0)
            throw new IOException("入力"+this.lineCounter+"行目 6項目目。項目番号[6] 項目名[periodicConsumptionCalorie/周期ごとの消費カロリー]の処理中において必須項目に値が入っていないことを検知しました。");
        else if (periodicConsumptionCalorie.getBytes().length < 1)
            throw new IOException("入力"+this.lineCounter+"行目 6項目目。項目番号[6] 項目名[periodicConsumptionCalorie/周期ごとの消費カロリー]の処理中においてMIN長さ" +
            		"(1)" +
            		"より" +
            		"も短い値["+periodicConsumptionCalorie+"]を検知しました。");
        else if (periodicConsumptionCalorie.getBytes().length > 5)
            throw new IOException("入力"+this.lineCounter+"行目 6項目目。項目番号[6] 項目名[periodicConsumptionCalorie/周期ごとの消費カロリー]の処理中においてMAX長さ" +
            		"(5)" +
            		"より" +
            		"も長い値["+periodicConsumptionCalorie+"]を検知しました。");

        // Parsed value goes to setPeriodicConsumptionCalorie, after which every setter has been
        // called once.
        try {
            numInt = Integer.parseInt(periodicConsumptionCalorie);
            record.setPeriodicConsumptionCalorie(numInt);
        } catch (NumberFormatException fe) {
            throw new IOException("入力"+this.lineCounter+"行目 6項目目。項目番号[6] 項目名[periodicConsumptionCalorie/周期ごとの消費カロリー]の処理中において数値(int)としては解析できない文字["+periodicConsumptionCalorie+"]" +
                    "を" +
                    "検知しました。");
        }

        // Reached only when all six columns passed validation and parsing.
        return record;
    }

    /**
     * After an exception from readRecord this still includes the failing line, so it identifies
     * where reading stopped.
     */
    public long getLineCounter() {
        return this.lineCounter;
    }

    /**
     * Closes the reader passed to the constructor, so the caller should not use that reader
     * afterwards.
     */
    public void close() throws IOException {
        this.br.close();
    }
}
