/*
 * Holds one method's bytecode, read from a Code attribute, and turns it into a list with one entry
 * per instruction. The constructor reads from the shared JavaClass reader in file order and keeps
 * the code bytes and any nested attributes. getDetailArray then walks the bytes and resolves
 * constant-pool references through the same JavaClass. It advances by getInstructionLength, so
 * each step lands on the next opcode. One wrong length would misalign every later instruction.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

import java.util.Vector;

/**
 * JavaVMのCode属性（メソッドのバイトコード）を表現するクラスです。
 */
public class Code{
	//命令のニーモニック（オペコード順）
	private static final String[] MNEMONICS = {
		"nop", "aconst_null", "iconst_m1", "iconst_0", "iconst_1", "iconst_2", "iconst_3", "iconst_4",
		"iconst_5", "lconst_0", "lconst_1", "fconst_0", "fconst_1", "fconst_2", "dconst_0", "dconst_1",
		"bipush", "sipush", "ldc", "ldc_w", "ldc2_w", "iload", "lload", "fload",
		"dload", "aload", "iload_0", "iload_1", "iload_2", "iload_3", "lload_0", "lload_1",
		"lload_2", "lload_3", "fload_0", "fload_1", "fload_2", "fload_3", "dload_0", "dload_1",
		"dload_2", "dload_3", "aload_0", "aload_1", "aload_2", "aload_3", "iaload", "laload",
		"faload", "daload", "aaload", "baload", "caload", "saload", "istore", "lstore",
		"fstore", "dstore", "astore", "istore_0", "istore_1", "istore_2", "istore_3", "lstore_0",
		"lstore_1", "lstore_2", "lstore_3", "fstore_0", "fstore_1", "fstore_2", "fstore_3", "dstore_0",
		"dstore_1", "dstore_2", "dstore_3", "astore_0", "astore_1", "astore_2", "astore_3", "iastore",
		"lastore", "fastore", "dastore", "aastore", "bastore", "castore", "sastore", "pop",
		"pop2", "dup", "dup_x1", "dup_x2", "dup2", "dup2_x1", "dup2_x2", "swap",
		"iadd", "ladd", "fadd", "dadd", "isub", "lsub", "fsub", "dsub",
		"imul", "lmul", "fmul", "dmul", "idiv", "ldiv", "fdiv", "ddiv",
		"irem", "lrem", "frem", "drem", "ineg", "lneg", "fneg", "dneg",
		"ishl", "lshl", "ishr", "lshr", "iushr", "lushr", "iand", "land",
		"ior", "lor", "ixor", "lxor", "iinc", "i2l", "i2f", "i2d",
		"l2i", "l2f", "l2d", "f2i", "f2l", "f2d", "d2i", "d2l",
		"d2f", "i2b", "i2c", "i2s", "lcmp", "fcmpl", "fcmpg", "dcmpl",
		"dcmpg", "ifeq", "ifne", "iflt", "ifge", "ifgt", "ifle", "if_icmpeq",
		"if_icmpne", "if_icmplt", "if_icmpge", "if_icmpgt", "if_icmple", "if_acmpeq", "if_acmpne", "goto",
		"jsr", "ret", "tableswitch", "lookupswitch", "ireturn", "lreturn", "freturn", "dreturn",
		"areturn", "return", "getstatic", "putstatic", "getfield", "putfield", "invokevirtual", "invokespecial",
		"invokestatic", "invokeinterface", "invokedynamic", "new", "newarray", "anewarray", "arraylength", "athrow",
		"checkcast", "instanceof", "monitorenter", "monitorexit", "wide", "multianewarray", "ifnull", "ifnonnull",
		"goto_w", "jsr_w"
	};

	private JavaClass jc = null;
	private byte[] code = null; //バイトコード
	private int attributeCount = 0; //属性の数
	private Attribute[] attributes = null;


	/**
	 * Code属性の内容（属性名と長さの後）を読み込みます。
	 * @param jc 読み込み中のクラス
	 */
	Code(JavaClass jc){
		this.jc = jc;
		//max_stack, max_localsは読み飛ばす
		jc.getBytes(4);
		// The four-byte code_length is read first, and then that many bytes are copied as the
		// bytecode.
		code = jc.getBytes(jc.getInt(4));
		//例外テーブルは読み飛ばす
		jc.getBytes((jc.getInt(2) & 0xffff) * 8);
		attributeCount = jc.getInt(2) & 0xffff;
		attributes = new Attribute[attributeCount];
		// Nested attributes are read last, which leaves the reader just past this Code attribute.
		for(int cnt = 0; cnt < attributeCount; cnt++) attributes[cnt] = new Attribute(jc);
	}

	/**
	 * 属性の数を取得します。
	 * @return 属性の数
	 */
	public int getAttributeCount(){
		return attributeCount;
	}

	/**
	 * 属性を取得します。
	 * @return 属性
	 */
	public Attribute[] getAttributes(){
		// Only the array is copied; the Attribute objects are shared.
		return attributes.clone();
	}

	/**
	 * バイトコードを命令ごとに解析した一覧を取得します。
	 * 各要素は{位置(Integer), ニーモニック, クラス, メンバ名, ディスクリプタ}のVectorで、
	 * 定数プールを参照しない項目は空文字列となります。
	 * @return 命令の一覧
	 */
	public Vector getDetailArray(){
		Vector list = new Vector();
		int pc = 0;
		while(pc < code.length){
			// The 0xff mask turns the signed byte into 0 to 255 so it can index MNEMONICS.
			int opcode = code[pc] & 0xff;
			String className = "";
			String memberName = "";
			String descriptor = "";
			// Opcodes from getstatic to invokedynamic carry a two-byte index to a member
			// reference, and its second index leads to a NameAndType entry.
			if(0xb2 <= opcode && opcode <= 0xba){ //フィールド・メソッド参照
				ConstantPool ref = jc.getConstantPool(getUnsigned2(pc + 1));
				// For invokedynamic the first index is not a class, so the class column stays
				// empty.
				if(opcode != 0xba) className = jc.getConstantPoolInfo(ref.getFirstIndex());
				ConstantPool nameAndType = jc.getConstantPool(ref.getSecondIndex());
				memberName = jc.getConstantPoolInfo(nameAndType.getFirstIndex());
				descriptor = jc.getConstantPoolInfo(nameAndType.getSecondIndex());
			} else if(opcode == 0xbb || opcode == 0xbd || opcode == 0xc0 || opcode == 0xc1 || opcode == 0xc5){ //クラス参照
				className = jc.getConstantPoolInfo(getUnsigned2(pc + 1));
			}

			Vector detail = new Vector();
			detail.add(new Integer(pc));
			// The table covers opcodes 0 to 201, and any higher value such as 254 becomes
			// "impdep254".
			detail.add(opcode < MNEMONICS.length ? MNEMONICS[opcode] : "impdep" + opcode);
			detail.add(className);
			detail.add(memberName);
			detail.add(descriptor);
			list.add(detail);

			pc += getInstructionLength(pc, opcode);
		}
		return list;
	}

	/**
	 * 命令の長さ（オペコードを含む）を取得します。
	 * @param pc 命令の位置
	 * @param opcode オペコード
	 * @return 命令の長さ
	 */
	private int getInstructionLength(int pc, int opcode){
		if(opcode == 0xaa){ //tableswitch
			// Switch operands start at the next multiple of four, counted from the start of the
			// code; for example, a switch at pc 5 gets padding up to pos 8.
			int pos = (pc + 4) & ~3;
			// After the padding come default, low and high (12 bytes), then one four-byte offset
			// per value; at pc 5 with low 0 and high 2 the length is 8-5+12+3*4 = 27.
			return pos - pc + 12 + (getInt4(pos + 8) - getInt4(pos + 4) + 1) * 4;
		} else if(opcode == 0xab){ //lookupswitch
			int pos = (pc + 4) & ~3;
			// After default and npairs (8 bytes) come npairs match-offset pairs of eight bytes
			// each; at pc 0 with 2 pairs the length is 4-0+8+16 = 28.
			return pos - pc + 8 + getInt4(pos + 4) * 8;
		} else if(opcode == 0xc4){ //wide
			// With iinc (0x84), a two-byte constant follows the widened index, so the length is 6
			// instead of 4.
			return ((code[pc + 1] & 0xff) == 0x84) ? 6 : 4;
		} else if(opcode == 0x10 || opcode == 0x12 || (0x15 <= opcode && opcode <= 0x19) || (0x36 <= opcode && opcode <= 0x3a) || opcode == 0xa9 || opcode == 0xbc){
			return 2;
		} else if(opcode == 0x11 || opcode == 0x13 || opcode == 0x14 || opcode == 0x84 || (0x99 <= opcode && opcode <= 0xa8) || (0xb2 <= opcode && opcode <= 0xb8) || opcode == 0xbb || opcode == 0xbd || opcode == 0xc0 || opcode == 0xc1 || opcode == 0xc6 || opcode == 0xc7){
			// Two operand bytes: sipush, ldc_w, ldc2_w, iinc, the branches up to jsr, the field
			// and invoke opcodes up to invokestatic, the class-index opcodes, ifnull and
			// ifnonnull.
			return 3;
		} else if(opcode == 0xc5){ //multianewarray
			// A two-byte class index plus a one-byte dimension count.
			return 4;
		} else if(opcode == 0xb9 || opcode == 0xba || opcode == 0xc8 || opcode == 0xc9){
			// invokeinterface, invokedynamic, goto_w and jsr_w each carry four operand bytes.
			return 5;
		}
		// Any opcode not matched above is treated as having no operands.
		return 1;
	}

	private int getUnsigned2(int pos){
		// Reads big-endian and unsigned, so bytes 0x01 0x02 give 258.
		return ((code[pos] & 0xff) << 8) | (code[pos + 1] & 0xff);
	}

	private int getInt4(int pos){
		// Reads big-endian and signed, so bytes FF FF FF FE give -2, which keeps the switch low,
		// high and offsets signed.
		return ((code[pos] & 0xff) << 24) | ((code[pos + 1] & 0xff) << 16) | ((code[pos + 2] & 0xff) << 8) | (code[pos + 3] & 0xff);
	}
}
