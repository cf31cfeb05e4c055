package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** 
 * PhoneBookEntry はKToolbarエミュレータのアドレス帳1件分のデータを保持するクラスです。<br>
 * PhoneBookEntryWindowクラスでの入力値に応じて、以下の内容のデータを更新します。<br>
 * <br>
 * <table border="1" cellpadding="3" cellspacing="0" bgcolor="#CCCCFF">
 * <tr bgcolor="#CCCCCC" align="left">
 * <td>項目</td>
 * <td>説明</td>
 * </tr>
 * 
 * <tr>
 * <td>memoryNo</td>
 * <td>アドレス帳のメモリ番号を示す文字列。</td>
 * </tr>
 * 
 * <tr>
 * <td>familyName / givenName</td>
 * <td>苗字・名前の文字列。</td>
 * </tr>
 * 
 * <tr>
 * <td>familyKana / givenKana</td>
 * <td>苗字・名前のカナ文字列。</td>
 * </tr>
 * 
 * <tr>
 * <td>phoneNumber1 - 3</td>
 * <td>電話番号1～3の文字列。</td>
 * </tr>
 * 
 * <tr>
 * <td>mailAddress1 - 3</td>
 * <td>メールアドレス1～3の文字列。</td>
 * </tr>
 * 
 * <tr>
 * <td>groupID</td>
 * <td>アドレス帳のgroupID文字列</td>
 * </tr>
 * 
 * </table>
 * 
 */
class PhoneBookEntry {

  /**
   * アドレス帳のメモリアドレスを示す文字列。
   */
  private String memoryNo;

  /**
   * 苗字。
   */
  private String familyName;

  /**
   * 名前。
   */
  private String givenName;

  /**
   * 苗字のカナ。
   */
  private String familyKana;

  /**
   * 名前のカナ。
   */
  private String givenKana;

  /**
   * 番号1。
   */
  private String phoneNumber1;

  /**
   * 番号2。
   */
  private String phoneNumber2;

  /**
   * 番号3。
   */
  private String phoneNumber3;

  /**
   * メールアドレス1。
   */
  private String mailAddress1;

  /**
   * メールアドレス2。
   */
  private String mailAddress2;

  /**
   * メールアドレス3。
   */
  private String mailAddress3;

  /**
   * groupID。
   */
  private String groupID;

  /**
   * PhoneBookEntry コンストラクタ
   */
  public PhoneBookEntry() {
    // Every field starts as an empty string and each setter maps null to an empty string, so the
    // getters never return null and save never writes the text null.
    this.memoryNo = "";
    this.familyName = "";
    this.givenName = "";
    this.familyKana = "";
    this.givenKana = "";
    this.phoneNumber1 = "";
    this.phoneNumber2 = "";
    this.phoneNumber3 = "";
    this.mailAddress1 = "";
    this.mailAddress2 = "";
    this.mailAddress3 = "";
    this.groupID = "";
  }

  /**
   * アドレス帳のメモリアドレスを設定します。
   * @param value メモリアドレス
   */
  public void setMemoryNo(final String value) {
    // Null becomes an empty string here. Load relies on this, because readLine returns null once
    // the end of the file is reached.
    if (value == null) {
      this.memoryNo = "";
    } else {
      this.memoryNo = value;
    }
  }

  /**
   * アドレス帳のメモリアドレスを取得します。
   * @return メモリアドレス
   */
  public String getMemoryNo() {
    return this.memoryNo;
  }

  /**
   * 苗字を設定します。
   * @param str 苗字を示す文字列
   */
  public void setFamilyName(final String str) {
    if (str == null) {
      this.familyName = "";
    } else {
      this.familyName = str;
    }
  }

  /**
   * 名前を設定します。
   * @param str 名前を示す文字列
   */
  public void setGivenName(final String str) {
    if (str == null) {
      this.givenName = "";
    } else {
      this.givenName = str;
    }
  }

  /**
   * 苗字を取得します。
   * @return 苗字
   */
  public String getFamilyName() {
    return this.familyName;
  }

  /**
   * 名前を取得します。
   * @return 名前
   */
  public String getGivenName() {
    return this.givenName;
  }

  /**
   * 苗字のカナを設定します。
   * @param str 苗字のカナを示す文字列
   */
  public void setFamilyKana(final String str) {
    if (str == null) {
      this.familyKana = "";
    } else {
      this.familyKana = str;
    }
  }

  /**
   * 名前のカナを設定します。
   * @param str 名前のカナを示す文字列
   */
  public void setGivenKana(final String str) {
    if (str == null) {
      this.givenKana = "";
    } else {
      this.givenKana = str;
    }
  }

  /**
   * 苗字のカナを取得します。
   * @return 苗字のカナ
   */
  public String getFamilyKana() {
    return this.familyKana;
  }

  /**
   * 名前のカナを取得します。
   * @return 名前のカナ
   */
  public String getGivenKana() {
    return this.givenKana;
  }

  /**
   * 番号1を設定します。
   * @param str 番号1を示す文字列
   */
  public void setPhoneNumber1(final String str) {
    if (str == null) {
      this.phoneNumber1 = "";
    } else {
      this.phoneNumber1 = str;
    }
  }

  /**
   * 番号1を取得します。
   * @return 番号1を示す文字列
   */
  public String getPhoneNumber1() {
    return this.phoneNumber1;
  }

  /**
   * 番号2を設定します。
   * @param str 番号2を示す文字列
   */
  public void setPhoneNumber2(final String str) {
    if (str == null) {
      this.phoneNumber2 = "";
    } else {
      this.phoneNumber2 = str;
    }
  }

  /**
   * 番号2を取得します。
   * @return 番号2を示す文字列
   */
  public String getPhoneNumber2() {
    return this.phoneNumber2;
  }

  /**
   * 番号3を設定します。
   * @param str 番号3を示す文字列
   */
  public void setPhoneNumber3(final String str) {
    if (str == null) {
      this.phoneNumber3 = "";
    } else {
      this.phoneNumber3 = str;
    }
  }

  /**
   * 番号3を取得します。
   * @return 番号3を示す文字列
   */
  public String getPhoneNumber3() {
    return this.phoneNumber3;
  }

  /**
   * メールアドレス1を設定します。
   * @param str メールアドレス1を示す文字列
   */
  public void setMailAddress1(final String str) {
    if (str == null) {
      this.mailAddress1 = "";
    } else {
      this.mailAddress1 = str;
    }
  }

  /**
   * メールアドレス1を取得します。
   * @return メールアドレス1を示す文字列
   */
  public String getMailAddress1() {
    return this.mailAddress1;
  }

  /**
   * メールアドレス2を設定します。
   * @param str メールアドレス2を示す文字列
   */
  public void setMailAddress2(final String str) {
    if (str == null) {
      this.mailAddress2 = "";
    } else {
      this.mailAddress2 = str;
    }
  }

  /**
   * メールアドレス2を取得します。
   * @return メールアドレス2を示す文字列
   */
  public String getMailAddress2() {
    return this.mailAddress2;
  }

  /**
   * メールアドレス3を設定します。
   * @param str メールアドレス3を示す文字列
   */
  public void setMailAddress3(final String str) {
    if (str == null) {
      this.mailAddress3 = "";
    } else {
      this.mailAddress3 = str;
    }
  }

  /**
   * メールアドレス3を取得します。
   * @return メールアドレス3を示す文字列
   */
  public String getMailAddress3() {
    return this.mailAddress3;
  }

  /**
   * GroupIDを設定します。
   * @param str GroupIDを示す文字列
   */
  public void setGroupID(final String str) {
    if (str == null) {
      this.groupID = "";
    } else {
      this.groupID = str;
    }
  }

  /**
   * GroupIDを取得します。
   * @return GroupIDを示す文字列
   */
  public String getGroupID() {
    return this.groupID;
  }

  /**
   * 指定されたファイルよりアドレス帳データを読み出します。<br>
   * ファイルフォーマットは1行に1項目ずつ、以下の順に文字列を記録します。<br>
   * メモリ番号、苗字、名前、苗字のカナ、名前のカナ、番号1、番号2、番号3、<br>
   * メールアドレス1、メールアドレス2、メールアドレス3、GroupID
   * @param filename 読出しを行うアドレス帳ファイル名
   * @throws FileNotFoundException 指定したファイルは存在しませんでした。<br>
   *             ファイルの読出しには失敗しています
   * @throws IOException ファイルの読出しに失敗しました
   */
  public void load(final String filename) throws FileNotFoundException, IOException {
    BufferedReader reader = null;
    try {
      // The reader uses the platform default charset, as the writer in save does, so a file reads
      // back correctly only under the same default charset it was written with.
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
      // Fields are read one line each in this fixed order, which must match the write order in
      // save. A file with fewer than twelve lines leaves the remaining fields empty, and lines
      // after the twelfth are ignored.
      this.setMemoryNo(reader.readLine());
      this.setFamilyName(reader.readLine());
      this.setGivenName(reader.readLine());
      this.setFamilyKana(reader.readLine());
      this.setGivenKana(reader.readLine());
      this.setPhoneNumber1(reader.readLine());
      this.setPhoneNumber2(reader.readLine());
      this.setPhoneNumber3(reader.readLine());
      this.setMailAddress1(reader.readLine());
      this.setMailAddress2(reader.readLine());
      this.setMailAddress3(reader.readLine());
      this.setGroupID(reader.readLine());
      reader.close();
    } catch (final FileNotFoundException e) {
      throw e;
    } catch (final IOException e) {
      throw e;
    } finally {
      if (reader != null) {
        reader.close();
      }
    }
  }

  /**
   * 指定されたファイルにアドレス帳データを保存します。<br>
   * ファイルフォーマットはload()に対応したものです。<br>
   * 
   * @param filename 保存を行うアドレス帳ファイル名
   * @throws IOException ファイルの書き込みに失敗しました
   */
  public void save(final String filename) throws IOException {
    BufferedWriter writer = null;
    try {
      // Opening the FileOutputStream truncates an existing file, so the whole entry is rewritten
      // on every save rather than appended.
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
      // Each field is followed by a single line feed, giving twelve lines in the order load reads
      // them. A value containing a line break would be split across lines and shift every later
      // field when read back.
      writer.write(this.memoryNo + "\n");
      writer.write(this.familyName + "\n");
      writer.write(this.givenName + "\n");
      writer.write(this.familyKana + "\n");
      writer.write(this.givenKana + "\n");
      writer.write(this.phoneNumber1 + "\n");
      writer.write(this.phoneNumber2 + "\n");
      writer.write(this.phoneNumber3 + "\n");
      writer.write(this.mailAddress1 + "\n");
      writer.write(this.mailAddress2 + "\n");
      writer.write(this.mailAddress3 + "\n");
      writer.write(this.groupID + "\n");
      writer.close();
    } catch (final IOException e) {
      throw e;
    } finally {
      if (writer != null) {
        writer.close();
      }
    }
  }
}
