/*
 * Scans parsed class files for references to configured keywords and collects one record per
 * distinct match. A keyword is a package prefix, an exact class name, or a class plus method name.
 * analysis() first builds an inheritance map over all targets with preAnalysis(). It then checks
 * each class's constant pool entries and the invoke, instanceof, checkcast and static class-field
 * instructions of its method bodies, appending raw hits to workList. eliminateOverlap() drops
 * duplicates and, when a library table was set, unlisted classes, filling resultList. Keywords and
 * the library table must be set before analysis(), and getResultList() returns null until
 * analysis() has run.
 */
package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import com.ixvano.dojaemu.ktoolbar.classFileStructure.Code;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.ConstantPool;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.Method;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.ParentInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 中身クラスのCP、使用しているキーワードに対して、検出処理を行う。
 */
class AnalysisUseKeyWord {

	/** 定数プールのタグの定義 CONSTANT_Utf8 */
	final int CP_TAG_UTF8               = 1;
	/** 定数プールのタグの定義 CONSTANT_Integer */
	final int CP_TAG_INTEGER            = 3;
	/** 定数プールのタグの定義 CONSTANT_Float */
	final int CP_TAG_FLOAT              = 4;
	/** 定数プールのタグの定義 CONSTANT_Long */
	final int CP_TAG_LONG               = 5;
	/** 定数プールのタグの定義 CONSTANT_Double */
	final int CP_TAG_DOUBLE             = 6;
	/** 定数プールのタグの定義 CONSTANT_Class */
	final int CP_TAG_CLASS              = 7;
	/** 定数プールのタグの定義 CONSTANT_String */
	final int CP_TAG_STRING             = 8;
	/** 定数プールのタグの定義 CONSTANT_Fieldref */
	final int CP_TAG_FIELD_REF          = 9;
	/** 定数プールのタグの定義 CONSTANT_Methodref */
	final int CP_TAG_METHOD_REF         = 10;
	/** 定数プールのタグの定義 CONSTANT_InterfaceMethodref */
	final int CP_TAG_INTERFACE_REF      = 11;
	/** 定数プールのタグの定義 CONSTANT_NameAndType */
	final int CP_TAG_NAME_AND_TYPE      = 12;
	
	/** メソッド内のinvokeに関する情報配列番目 番号 */
	final int INVOKE_INDEX_NUMBER   = 0;
	/** メソッド内のinvokeに関する情報配列番目 命令 */
	final int INVOKE_INDEX_MNEMONIC = 1;
	/** メソッド内のinvokeに関する情報配列番目 クラス */
	final int INVOKE_INDEX_CLASS    = 2;
	/** メソッド内のinvokeに関する情報配列番目 メソッド */
	final int INVOKE_INDEX_METHOD   = 3;
	/** メソッド内のinvokeに関する情報配列番目 型 */
	final int INVOKE_INDEX_TYPE     = 4;
	
	/** 1つのクラスファイルの定数プールのみを調べる */
	final int ANALYSIS_CP            = 1;
	/** 1つのクラスのメソッドの名前、シグネチャ、内容を調べる */
	final int ANALYSIS_METHOD        = 2;
	/** クラス変数のフィールドリファレンス（static）を調べる */
	final int ANALYSIS_METHOD_STATIC = 3;
	
	/** 検索対象のクラスオブジェクト一覧 */
	private ArrayList targetList;
	/** クラスから調べた中間結果一覧 */
	private ArrayList workList;
	/** 検出結果 */
	private ArrayList resultList;
	/** 検索対象のキーワード一覧 */
	private ArrayList keyWordList;
	/** ライブラリのクラス一覧（class=ライブラリ名） */
	private Hashtable entryList;
	
	/** 「/」文字定数 */
	final String DELIMITER_SLASH = "/";
	
	/** 呼び出しメソッドの名前の配列番目 */
	private final int INDEX_METHOD_NAME      = 0;
	/** 呼び出しメソッドペアラメータの型の配列番目 */
	private final int INDEX_METHOD_PARAMETER = 1;
	/** 特定のメソッド呼び出しのチェックする */
	private final String[][] CHECK_PARAMETER_METHOD = {
		// メソッド名　　引数
		{"use", "([Lcom/zalbelix/media/MediaSound;Z)V"} };

	/** 抽象クラスに関する配列の番目 子クラス */
	private final int INDEX_CLASS_CHILD    = 0;
	/** 抽象クラスに関する配列の番目 抽象クラス */
	private final int INDEX_CLASS_ABSTRACT = 1;
	/** 抽象クラスのチェックする */
	private final String[][] CHECK_ABSTRACT_METHOD  = {
		// 子クラス　　抽象クラス
		{"com/zalbelix/ui/Canvas", "com/zalbelix/ui/Frame"} };

	/**
	 * コンストラクタ
	 * @param targetList 調べるクラスファイルオブジェクトの一覧（ArrayList）
	 */
	AnalysisUseKeyWord(ArrayList targetList) {	
		// keyWordList starts empty, so with no addKeyWord call every isHit misses and
		// parseClassName returns an empty array; workList, resultList and entryList stay null
		// until analysis() or setLibHashtable() sets them.
		this.targetList = targetList;	// 調べるクラスファイルの一覧
		this.keyWordList = new ArrayList();	// 検出するキーワードの一覧(初期化）
		this.workList = null;
		this.resultList = null;
		this.entryList = null;
	}

	/**
	 * 検出するキーワードの追加
	 * @param keyWord 検出するキーワード
	 */
	void addKeyWord(KeyWord keyWord) {
		// 新しく追加
		keyWordList.add(keyWord);
	}

	/**
	 * 指定のキーワードに関して、クラスファイルを確定して、調べる
	 */
	void analysis() {
		ClassFileAttribute classFile = null;
		
		// workList is replaced on every call, so a repeated analysis() does not carry hits over
		// from an earlier run; resultList is likewise rebuilt in eliminateOverlap().
		workList = new ArrayList();

		// *.classの数
		int fileNumber = targetList.size();

		// 事前に継承関係を調べる
		Hashtable tmpParentInfo = preAnalysis();

		// The inheritance map must cover every target before any single class is scanned, because
		// invoke owners and class entries are resolved through classes that may come later in
		// targetList.
		for (int i = 0; i < fileNumber; i++) {
			classFile = (ClassFileAttribute)targetList.get(i);

			// クラスファイルを解析する（中間処理）
			analysis(classFile, tmpParentInfo);
		}

		// 中間処理から結果を確定する
		eliminateOverlap();
		
		return;
	}

	/**
	 * 1つの*.classの定数プールとメソッドを調べる。
	 */
	void analysis(ClassFileAttribute classFile, Hashtable childParentInfo) {
		// The constant pool pass runs first, so a target's reference hits sit ahead of its
		// method-body hits in workList. eliminateOverlap() keeps the first record per key, so when
		// keys coincide the constant pool record wins.
		analysisConstantPool(classFile, childParentInfo);	// CPの内容を調べる
		analysisMethod(classFile, childParentInfo);			// メソッドに関して調べる
		
		return;    	
	}

	/**
	 * 1つのクラスファイルの定数プールのみを調べる
	 * @param classFile 調べるクラスファイルオブジェクト
	 * @param childParentInfo 埋め込まれている親クラス情報一覧 {子クラス,{親クラス, 親インタフェース}}
	 */
	private void analysisConstantPool(ClassFileAttribute classFile, Hashtable childParentInfo) {
		ConstantPool cp                 = null;
		JavaClass javaClass             = null;
		DetectVariousKeyWordInfo result = null;
		int classNumber                 = 0;
		int i                           = 0;
		int tag                         = 0;
		String parseClassName[]         = null;
	
		// 調べる中身クラスの取得する
		javaClass = classFile.getClassObject();
		// A target without a class object contributes no hits.
		if (javaClass == null) {
			return;
		}
		String className = javaClass.getClassName();	// 中身のクラス名
		// 定数プールに関して調べる。
		classNumber = javaClass.getConstantPoolCount();	// 定数プールの個数
		// Each non-null pool entry is classified by its tag; entries for which getConstantPool
		// returns null are skipped.
		for (i = 0; i < classNumber; i++) {
			cp = javaClass.getConstantPool(i);	// 定数プールの情報を取得する
			if (cp == null) {
				continue;
			}
			tag = cp.getTag();	// 定数プール情報
			// Tagの情報に応じて、格納しているデータを調べる
			switch (tag) {
				// The detail text of UTF8 and Fieldref entries is searched for L...; pieces, so a
				// keyword class inside any descriptor or signature string is recorded. One entry
				// can yield several records, which are collapsed later.
				case CP_TAG_UTF8:
				case CP_TAG_FIELD_REF:
					parseClassName = parseClassName(cp.getDetailString());  // 該当クラス名、Javadocを取得して、比較して判定する
					for (int j = 0; j < parseClassName.length; j++) {
						if (parseClassName[j] != null) {
							// Direct constant pool matches are recorded as TYPE_REFFERENCE. Interface
							// matches and all method-body matches use codes 1 to 4.
							result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_REFFERENCE);
							result.setTargetLibName(classFile.getLibrary());
							result.setTargetClassName(className);
							result.setTargetClassFile(classFile.getName());
							result.setClassName(parseClassName[j]);
							workList.add(result);
						}
					}
					break;
					
				case CP_TAG_CLASS:	// class = 7
					// Class entries are matched directly against the keywords rather than parsed
					// for L...; pieces: package keywords by prefix, class keywords by equality.
					if (isHit(ANALYSIS_CP, cp.getDetailString())) {
						result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_REFFERENCE);
						result.setTargetLibName(classFile.getLibrary());
						result.setTargetClassName(className);
						result.setTargetClassFile(classFile.getName());
						result.setClassName(cp.getDetailString());
						workList.add(result);
					}
					
					// When the referenced class is itself a target, its leaf interfaces from
					// preAnalysis() are checked too, so a reference to a local class that
					// implements a keyword interface is recorded under that interface's name with
					// code 1. For a target whose interface list was null, the array holds the
					// class's own name.
					if (childParentInfo.containsKey(cp.getDetailString())) {
						// 親インタフェースを調べる
						String[] value =((ParentInfo)childParentInfo.get(cp.getDetailString())).getParentInterfaceNameArray();
						for (int j = 0; j < value.length; j++) {
							if (isHit(ANALYSIS_CP, value[j])) {
								result = new DetectVariousKeyWordInfo(1);
								result.setTargetLibName(classFile.getLibrary());
								result.setTargetClassName(className);
								result.setTargetClassFile(classFile.getName());
								result.setClassName(value[j]);
								workList.add(result);
							}
						}
					}
					else {
						break;
					}
					break;
				// NameAndType text goes through the same L...; parsing as UTF8 entries.
				case CP_TAG_NAME_AND_TYPE:
					parseClassName = parseClassName(cp.getDetailString());  // 該当クラス名、Javadocを取得して、比較して判定する
					for (int j = 0; j < parseClassName.length; j++) {
						if (parseClassName[j] != null) {
							result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_REFFERENCE);
							result.setTargetLibName(classFile.getLibrary());
							result.setTargetClassName(className);
							result.setTargetClassFile(classFile.getName());
							result.setClassName(parseClassName[j]);
							workList.add(result);
						}
					}
					break;
					
				// These tags, and any tag with no case here, add nothing.
				case CP_TAG_INTEGER:
				case CP_TAG_FLOAT:
				case CP_TAG_LONG:
				case CP_TAG_DOUBLE:
				case CP_TAG_STRING:
				case CP_TAG_METHOD_REF:
				case CP_TAG_INTERFACE_REF:
					break;
			}
		}
		
		return;
	}

	/**
	 * 1つのクラスのメソッドの名前、シグネチャ、内容を調べる
	 * @param classFile 調べるクラスオブジェクト
	 * @param childParentInfo 埋め込まれている親クラス情報一覧 {子クラス,{親クラス, 親インタフェース}}
	 */
	private void analysisMethod(ClassFileAttribute classFile, Hashtable childParentInfo) {
		JavaClass javaClass                          = null;
		Vector invokeInfo                            = null;
		Enumeration info                             = null;
		Method[] methodArray                         = null;
		Code code                                    = null;
		DetectVariousKeyWordInfo result              = null;
		String invokeMnemonic                        = "";
		String className                             = "";	// 中身のクラス名
		String targetClassName                       = "";
		String methodSignature                       = "";
		int methodNumber                             = 0;
		int i                                        = 0;
		int hitCode                                  = 0;
		
		// 調べる中身クラスの取得する
		javaClass= classFile.getClassObject();
		if (javaClass == null) {
			return;
		}
		
		// メソッドに関して調べる。
		className = javaClass.getClassName();
		methodArray = javaClass.getMethods();
		methodNumber = methodArray.length;
		// Methods whose getCodes() is null are skipped; in class files, abstract and native
		// methods carry no code. methodSignature is read only to label hits.
		for (i = 0; i < methodNumber; i++) {
			code = methodArray[i].getCodes();	// メソッドコードの内容を取得する
			methodSignature = methodArray[i].getMethodSignature();
			if (code == null) {
				// 内容がないメソッドなので、調べない
				continue;
			}
			// Each element of the detail array is a Vector laid out by the INVOKE_INDEX_*
			// positions: number, mnemonic, owner class, member name, descriptor.
			invokeInfo = code.getDetailArray();	// メソッドコードの中身を取得
			info = invokeInfo.elements();
			while (info.hasMoreElements()) {
				Vector details = (Vector)info.nextElement();
				invokeMnemonic = details.get(INVOKE_INDEX_MNEMONIC).toString();
				// Any mnemonic beginning with invoke is matched by its owner class. When the owner
				// is a target, it is replaced by its first ancestor outside the targets, so a call
				// on a local subclass of a keyword class is attributed to that keyword class.
				// Other owners are matched as written.
				if (invokeMnemonic.startsWith("invoke")) {  // invokeXxxxxxx
					if (childParentInfo.containsKey(details.get(INVOKE_INDEX_CLASS).toString())) {
						// 親クラス名を取得する。
						targetClassName = ((ParentInfo)childParentInfo.get(details.get(INVOKE_INDEX_CLASS).toString())).getParentClassName();
					}
					else {
						// 継承関係が不明なクラスはそのまま
						targetClassName = details.get(INVOKE_INDEX_CLASS).toString();
					}
					// Only a type 3 hit records the callee name, so package and class hits dedupe
					// per target and class, while method hits dedupe per method name. The first
					// matching keyword in list order decides the code: a package keyword listed
					// before a method keyword turns the call into a type 1 hit with no method
					// name.
					if ((hitCode = isHit(ANALYSIS_METHOD, targetClassName, details.get(INVOKE_INDEX_METHOD).toString(), details.get(INVOKE_INDEX_TYPE).toString())) != -1) {
						result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_INVOKE);
						result.setTargetLibName(classFile.getLibrary());
						result.setTargetClassName(className);
						result.setTargetClassFile(classFile.getName());
						result.setTargetMethodName(methodSignature);
						result.setClassName(targetClassName);
						if (hitCode == 3) {	// メソッド名で一致
							result.setMethodName(details.get(INVOKE_INDEX_METHOD).toString());
						}
						result.setMethodType(details.get(INVOKE_INDEX_TYPE).toString());
						workList.add(result);
					}
				}
				else if (invokeMnemonic.startsWith("instanceof")) {
					// instanceof and checkcast owners are matched as written, without the ancestor
					// lookup used for invokes.
					if (isHit(ANALYSIS_METHOD, details.get(INVOKE_INDEX_CLASS).toString())) {
						result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_INSTANCEOF);
						result.setTargetLibName(classFile.getLibrary());
						result.setTargetClassName(className);
						result.setTargetClassFile(classFile.getName());
						result.setTargetMethodName(methodSignature);
						result.setClassName(details.get(INVOKE_INDEX_CLASS).toString());
						workList.add(result);
					}
				}
				else if (invokeMnemonic.startsWith("checkcast")) {
					if (isHit(ANALYSIS_METHOD, details.get(INVOKE_INDEX_CLASS).toString())) {
						result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_CHECKCAST);
						result.setTargetLibName(classFile.getLibrary());
						result.setTargetClassName(className);
						result.setTargetClassFile(classFile.getName());
						result.setTargetMethodName(methodSignature);
						result.setClassName(details.get(INVOKE_INDEX_CLASS).toString());
						workList.add(result);
					}
				}
				else if ((invokeMnemonic.equals("putstatic")) || (invokeMnemonic.equals("getstatic"))) {
					// Only static fields of type Ljava/lang/Class; named "class$..." match. The
					// name is turned back into a class name, e.g. "class$com$zalbelix$ui$Canvas"
					// becomes "com/zalbelix/ui/Canvas".
					if (isHit(ANALYSIS_METHOD_STATIC, details)) {
						result = new DetectVariousKeyWordInfo(DetectVariousKeyWordInfo.TYPE_STATIC_FIELD);
						result.setTargetLibName(classFile.getLibrary());
						result.setTargetClassName(className);
						result.setTargetClassFile(classFile.getName());
						result.setTargetMethodName(methodSignature);
						// フィールド名「class$xxx$yyy」からクラス名を復元する
						result.setClassName(details.get(INVOKE_INDEX_METHOD).toString().substring("class$".length()).replace('$', '/'));
						workList.add(result);
					}
				}
			}
		}
		
		return;
	}

	/**
	 * 「L」又は「;」で囲まれているクラス内の文字列から検索対象のキーワードを探す。
	 * @param keyStr 検索する文字列（Javadoc、CPのクラス名）
	 * @return 検出した文字列中のクラス名一覧
	 */
	private String[] parseClassName(String keyStr) {
		// The text is split on ';' and each piece is searched for "L" plus the keyword. Example:
		// "(Lcom/zalbelix/ui/Canvas;I)V" with package keyword "com/zalbelix/ui" gives pieces
		// "(Lcom/zalbelix/ui/Canvas" and "I)V", and the first yields "com/zalbelix/ui/Canvas".
		// Keyword types other than 1 and 2 never match here.
		int startIndex       = 0;
		int keyWordType      = 0;
		int totalKeyWord     = 0;
		String targetStr     = null;
		String key           = null;
		ArrayList tmpData    = null;
		KeyWord keyword      = null;
		StringTokenizer st   = null;
		
		// キーワードの種類
		totalKeyWord = keyWordList.size();
		tmpData = new ArrayList();
		// A null or empty string yields an empty array, so the callers' loops add nothing.
		if ((keyStr == null) || (keyStr.length() < 1)) {
			return (String[])tmpData.toArray(new String[(new String[] {}).length]);
		}
		// Every keyword is tried on every piece, so one class can be added once per matching
		// keyword and per occurrence; eliminateOverlap() removes the repeats.
		for (int i = 0; i < totalKeyWord; i++ ) {
			keyword = (KeyWord)keyWordList.get(i);
			keyWordType = keyword.getType();
			key = keyword.getKey();
			st = new StringTokenizer(keyStr, ";");
			// L～;で囲まれている文字列を検索
			while (st.hasMoreTokens()) {
				targetStr = st.nextToken();	// L～;の間の文字列
				// Only the first occurrence of L plus the key in a piece is used, and it can sit
				// anywhere in the piece, for example after [ in an array descriptor.
				startIndex = targetStr.indexOf("L" + key);
				if (startIndex == -1) {
					continue;
				}
				// キーワードとの比較を行う
				if (keyWordType == 1) {	// パッケージ名
					// Package keywords keep everything after the L, which is the full class name
					// up to the semicolon.
					tmpData.add(targetStr.substring(startIndex + 1));
				}
				else if (keyWordType == 2) {	// クラス名
					// エレメントの全部比較する
					if (key.equals(targetStr.substring(startIndex + 1))) {
						tmpData.add(targetStr.substring(startIndex + 1));
					}
				}
			}
		}	// (キーワードの種類の数)

		return (String[])tmpData.toArray(new String[(new String[] {}).length]);
	}

	/**
	 * 該当するクラスが検索対象のキーワードに含まれるかを調べる
	 * @param anti チェック対象の区別
	 * @param detail 命令の詳細情報（番号、命令、クラス、フィールド名、型）
	 * @return true-見つかった, false-見つからない
	 */
	private boolean isHit(int anti, Vector detail) {
		int totalKeyWord                    = 0;	// キーワードの種類一覧の数
		int keyWordType                     = 0;
		String key                          = null;
		String feildName                    = null;
		boolean result                      = false;	// 判定の返す値
		KeyWord keyword                     = null;		// キーワード
	
		// Any mode other than ANALYSIS_METHOD_STATIC returns false without reading the keywords.
		if (anti == ANALYSIS_METHOD_STATIC) {
			// キーワードの種類の数
			totalKeyWord = keyWordList.size();
			
			// Only fields whose type is Ljava/lang/Class; qualify; the caller rebuilds the class
			// name from the field name of those.
			if (detail.get(INVOKE_INDEX_TYPE).toString().equals("Ljava/lang/Class;") == false) {
				return result;
			}
			feildName = detail.get(INVOKE_INDEX_METHOD).toString();
			
			for (int i = 0; i < totalKeyWord; i++ ) {
				keyword = (KeyWord)keyWordList.get(i);
				keyWordType = keyword.getType();
				// クラス名を取得
				key = keyword.getKey();
				// フィールド名の判定を行う
				key = "class$" + key.replace('/', '$');
				if (keyWordType == 1) {	// パッケージ名
					if (feildName.startsWith(key)) {
						result = true;
						break;
					}
				}
				else if (keyWordType == 2) {	// クラス名
					if (feildName.equals(key)) {
						result = true;
						break;
					}
				}
			}	// for (キーワードの種類の数)
		}

		return result;
	}
	
	/**
	 * 該当するクラスが検索対象のキーワードに含まれるかを調べる
	 * @param anti チェック対象の区別
	 * @param className 中身のクラス名（7 Class）から検索する
	 * @return true-見つかった, false-見つからない
	 */
	private boolean isHit(int anti, String className) {
		KeyWord keyword             = null;		// 指定インデックスのキーワードの要素
		int totalKeyWord            = 0;    	// キーワードの種類一覧の数
		int keyWordType             = 0;
		String key                  = null;
		boolean result              = false;	// 判定の返す値

		// Type 3 keywords are ignored here, so constant pool class, instanceof and checkcast
		// checks never match a method keyword. Package matching is a plain prefix test: key
		// com/zalbelix/ui also matches com/zalbelix/uix/Foo.
		if (anti == ANALYSIS_CP || anti == ANALYSIS_METHOD) {
			// キーワードの種類の数
			totalKeyWord = keyWordList.size();
			for (int i = 0; i < totalKeyWord; i++ ) {
				keyword     = (KeyWord)keyWordList.get(i);
				keyWordType = keyword.getType();
	            key         = keyword.getKey();
				if (keyWordType == 1) {      // パッケージ名
					if (className.startsWith(key)) {    // 文字列が含まれる
						result = true;
						break;
					}
				}
				else if (keyWordType == 2) {   // クラス名
					if (className.equals(key)) {    // 完全一致
						result = true;
						break;
					}
				}
			}	// for (キーワードの種類の数)
		}
		
		return result;
	}
	
	/**
	 * 該当するクラスが検索対象のキーワードに含まれるかを調べる
	 * @param anti チェック対象の区別
	 * @param className 中身のクラス名（7 Class）から検索する
	 * @param methodName 呼び出し先メソッド名
	 * @param type 呼び出し先メソッドの型
	 * @return キーワードの種類 1(パッケージ名), 2(クラス名)、3(メソッド名) or -1(該当なし)
	 */
	private int isHit(int anti, String className, String methodName, String type) {
		KeyWord keyword             = null;		// 指定インデックスのキーワードの要素
		int totalKeyWord            = 0;  	  	// キーワードの種類一覧の数
		int keyWordType             = 0;
		String key                  = null;
		int result             = -1;	// 判定の返す値
	
		// Returns the type of the first keyword in list order that matches, or -1 when none does;
		// analysisMethod treats 3 as a method keyword match.
		if (anti == ANALYSIS_CP || anti == ANALYSIS_METHOD) {
			// キーワードの種類の数
			totalKeyWord = keyWordList.size();
			for (int i = 0; i < totalKeyWord; i++) {
				keyword = (KeyWord)keyWordList.get(i);
				keyWordType = keyword.getType();
				// キーワードを取得
				key = keyword.getKey();
				if (keyWordType == 1) {  // パッケージ全部と比較
					// 呼び出し先クラスがパッケージ名を含んでいる
					if (className.startsWith(key)) {
						result = keyWordType;
						break;
					}
				}
				else if (keyWordType == 2) {   // クラス全部と比較
					// 呼び出し先がクラスと一致するか否かの判定する
					if (className.equals(key)) {	// 完全一致
						// クラスが一致
						result = keyWordType;
						break;
					}
				}
				else if (keyWordType == 3) {   // クラスとメソッド名、引数を比較
					if (isHitMethod(key, className, methodName, type)) {
						// クラス、メソッド一致
						result = keyWordType;
						break;
					}
				}
			}   // for (キーワードの種類の数)
		}

		return result;
	}

	/**
	 * メソッドを調べる。[注意]特定のメソッド用
	 * @param key 対象のキーワード
	 * @param className 呼び出し先クラス名
	 * @param methodName 呼び出し先メソッド名
	 * @param type 呼び出し先メソッドの型
	 * @return true-ヒットあり, false-ヒットなし
	 */
	private boolean isHitMethod(String key, String className, String methodName, String type) {
		boolean result  = false;
		
		if (key == null) {
			return result;
		}
		
		// クラス名＋メソッド名
		String targetKey    = className + DELIMITER_SLASH + methodName;
		String targetValue  = "";
		
		String str = key; // 名前
		if (str.equals(targetKey)) {
			// クラス、メソッド名が現時点ではOK
			// 引数のチェック（特定のメソッド）
			for (int i = 0; i < CHECK_PARAMETER_METHOD.length; i++) {
				if (methodName.equals(CHECK_PARAMETER_METHOD[i][INDEX_METHOD_NAME]) == false) {
					// メソッドが条件でない場合、クラス、メソッドの一致だけでヒット
					result = true;
					break;
				}
				targetValue = type; // 変数
				if (targetValue.equals(CHECK_PARAMETER_METHOD[i][INDEX_METHOD_PARAMETER])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

    /**
     * 使用するライブラリ一覧を設定する
     * @param entryList 調べる対象のライブラリ一覧（{クラス名, ライブラリ名}）
     */
	void setLibHashtable(Hashtable entryList) {
		// Takes effect only if called before analysis(), since eliminateOverlap() reads entryList
		// then; null keeps every record with the library set during scanning.
		this.entryList = entryList;
	}
	
	/**
	 * 最終的な検出結果を確定して、resultListに格納する。
	 */
	private void eliminateOverlap() {
		DetectVariousKeyWordInfo dvkwi = null;
		String targetClassName         = null;
		String className               = null;
		String methodName              = null;
		String targetLibName           = null;
		Hashtable ht                   = new Hashtable();
		
		// 実行結果の初期化する
		resultList = new ArrayList();
		
		// With a library table, a record is kept only if its scanned class name plus .class is a
		// key, so com/foo/A is looked up as com/foo/A.class. The record's library name is then
		// replaced by the table's value.
		if (entryList != null) {
			for (int i = 0; i < workList.size(); i++) {
				dvkwi           = (DetectVariousKeyWordInfo)workList.get(i);
				targetClassName = dvkwi.getTargetClassName();
				className       = dvkwi.getClassName();
				methodName      = dvkwi.getMethodName();
				// Records lacking a scanned or matched class name are dropped in both branches.
				if (targetClassName == null) {
					continue;
				}
				if (className == null) {
					continue;
				}
				if (entryList.containsKey(targetClassName + ".class") == false) {
					continue;
				}
				targetLibName = (String)entryList.get(targetClassName + ".class");
				if (methodName == null) {
					// Hashtable.put returns null only for a new key, so the first record per
					// target plus matched class (plus method name when set) is kept in workList
					// order. Later duplicates are dropped whatever their detection type.
					if (ht.put(targetClassName + className, "ok") == null) {
						dvkwi.setTargetLibName(targetLibName);
						resultList.add(dvkwi);
					}
				}
				else {
					if (ht.put(targetClassName + className + methodName, "ok") == null) {
						dvkwi.setTargetLibName(targetLibName);
						resultList.add(dvkwi);
					}
				}
			}  // for
		}
		else {
			for (int i = 0; i < workList.size(); i++) {
				dvkwi = (DetectVariousKeyWordInfo)workList.get(i);
				targetClassName = dvkwi.getTargetClassName();
				className = dvkwi.getClassName();
				methodName = dvkwi.getMethodName();
				if (targetClassName == null) {
					continue;
				}
				if (className == null) {
					continue;
				}
				if (methodName == null) {
					if (ht.put(targetClassName + className, "ok") == null) {
						resultList.add(dvkwi);
					}
				}
				else {
					if (ht.put(targetClassName + className + methodName, "ok") == null) {
						resultList.add(dvkwi);
					}
				}
			}  // for
		}
		
		return;
	}
	
	/**
	 * 実行結果の取得する
	 * @return List ArrayList形式の結果
	 */
	ArrayList getResultList() {
		return resultList;
	}
	
	/**
	 * Builds child to ParentInfo(root superclass, leaf interfaces) for every target. Example: A
	 * extends B and B extends com/zalbelix/ui/Canvas. B's parent is rewritten to
	 * com/zalbelix/ui/Frame, and A resolves through B to Frame.
	 */
	private   Hashtable preAnalysis() {
		ClassFileAttribute classFile        = null;
		JavaClass javaClass                 = null;
		String key                          = null;
		Hashtable tmpParentClass            = new Hashtable();
		Hashtable tmpParentInterface        = new Hashtable();
		Hashtable childParentInfo           = new Hashtable();
		String parentClassName              = "";
		String childName                    = "";
		String parentInterfaceName[]        = null;
		
		// 調べる中身クラスの継承関係を調べる
		for (int i = 0; i < targetList.size(); i++) {
			classFile = (ClassFileAttribute)targetList.get(i);
			// 調べる中身クラスの取得する
			javaClass = classFile.getClassObject();
			// クラス名
			childName   = javaClass.getClassName();
			parentClassName         = javaClass.getSuperClassName(); // super javaClass
			parentInterfaceName     = javaClass.getSuperInterfaceName();    // implements
			// 抽象クラスであるか調べる ※該当するクラスが存在する事を前提
			for (int j = 0; j < CHECK_ABSTRACT_METHOD.length; j++) {
				// The superclass is recorded after the CHECK_ABSTRACT_METHOD rewrite, so a
				// subclass of com/zalbelix/ui/Canvas is treated as a subclass of
				// com/zalbelix/ui/Frame.
				if (parentClassName.equals(CHECK_ABSTRACT_METHOD[j][INDEX_CLASS_CHILD])) {
					parentClassName = CHECK_ABSTRACT_METHOD[j][INDEX_CLASS_ABSTRACT];

				}
			}
			tmpParentClass.put(childName, parentClassName);	// 子クラス
			// Targets whose interface list is null get no entry, which makes findParentInterface
			// return the class's own name for them.
			if (parentInterfaceName != null) {
				tmpParentInterface.put(childName, parentInterfaceName);	// 子クラス
			}
		}
		
		// Chains are resolved only after every direct link is collected, so they are followed to
		// their end whatever order the targets were listed in.
		Enumeration enum1 = tmpParentClass.keys();
		while(enum1.hasMoreElements()) {
			key = (String)enum1.nextElement();
			String p = findParentClass(tmpParentClass, key);
			String i[] = findParentInterface(tmpParentInterface, key);
			
			// 継承関係
			childParentInfo.put(key, new ParentInfo(p, i));
		}
	
		return childParentInfo;
	}


	/**
	 * Follows child-to-parent links while the current name is a key and returns the first name
	 * that is not. A name that is not a key comes back unchanged.
	 */
	private String findParentClass(final Hashtable ht, String key) {
		if (ht.containsKey(key)) {
			key = findParentClass(ht, (String)ht.get(key));
		}
		
		return key;
	}
	
	/**
	 * Expands interface links recursively and returns the names that have no entry, in declaration
	 * order; an interface reached by two paths appears twice. Only interface links are followed,
	 * so interfaces a target inherits through its superclass are not included.
	 */
	private String[] findParentInterface(final Hashtable ht, String key) {
		String s[]              = null;
		String result[]         = null;
		int j                   = 0;
		Vector resultListTmp    = new Vector();
		Enumeration e           = null;
		String s1[]             = null;
		
		// interface
		if (ht.containsKey(key)) {
			s = (String[])ht.get(key);
			for (int i = 0; i < s.length; i++) {
				s1 = findParentInterface(ht, s[i]);
				for (j = 0; j < s1.length; j++) {
					resultListTmp.addElement(s1[j]);
				}
			}
			result  = new String[resultListTmp.size()];
			e       = resultListTmp.elements();
			j       = 0;
				// 作業用の一覧を実配列に格納する
			while(e.hasMoreElements()) {
				result[j++] = (String)e.nextElement();
			}
		}
		else {  // ifの最終継承関係
			// A name with no entry is a leaf and is returned as a one-element array holding
			// itself.
			result = new String[1];
			result[0] = key;
			return result;
		}
		
		return result;
	}
	
}
