package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * Works out the application type from the ADF keys BookmarkURL and AppType. The type constants are
 * distinct bits, but the checker returns exactly one of them or TYPE_NONE.
 */
public class StarDoJaChecker
{
	public final static int TYPE_DOJA_APP				= 0x01;		//!< DoJa application
	public final static int TYPE_STAR_APP_FULL			= 0x02;		//!< FULLAPP mode
	public final static int TYPE_STAR_APP_MINI			= 0x04;		//!< MINIAPP mode
	public final static int TYPE_STAR_APP_FULL_MINI		= 0x08;		//!< FULLAPP and MINIAPP mode
	public final static int TYPE_STAR_APP_MINI_FULL		= 0x10;		//!< MINIAPP and FULLAPP mode
	public final static int TYPE_STAR_APP_BOOKMARK		= 0x20;		//!< BOOKMARK mode

	public final static int TYPE_NONE					= -1;		//!< no type

	private final static String STAR_FULL = "FULLAPP";
	private final static String STAR_MINI = "MINIAPP";

	private ProjectFilesPath pfl;

	/**
	 * ビルドターゲットのプロファイルを
	 * エミュレータとして使用するプロファイルに切り替える
	 * @param profile ビルドターゲットのプロファイル
	 */
	public static void setBuildTargetProfile( byte[] profile )
	{
		// The profile is stored statically in JAMManager, so every instance shares it.
		JAMManager.setBuildStarTargetProfile( profile );
	}

	/**
	 * エミュレータとして使用しているプロファイルを取得する
	 * @return エミュレータとして使用しているプロファイル
	 */
	public static byte[] getBuildTargetProfile()
	{
		return( JAMManager.getBuildStarTargetProfile() );
	}

	/**
	 * コンストラクタ
	 */
	public StarDoJaChecker( String str )
	{
		pfl = new ProjectFilesPath( str );
	}

	/**
	 *  アプリタイプの取得
	 *
	 * @param aClz Applicationクラス
	 * @return クラスタイプ
	 */
	public int getAppType( String aClz )
	{
		return( checkAppType( aClz ) );
	}

	/**
	 *  アプリタイプの取得
	 *
	 * @param aClz Applicationクラス
	 * @return クラスタイプ
	 */
	public int checkAppType( String aClz )
	{
		return starClassChecker( aClz );
	}

	/**
	 *  StarApplication用のチェッカー
	 *  FULLAPP or MINIAPP or FULLAPP/MINIAPP or MINIAPP/FULLAPP or BOOKMARK
	 *
	 *  ADFのAppTypeとBookmarkURLを利用してアプリタイプを判別する。
	 *
	 * @param aClz Applicationクラス
	 * @return クラスタイプ
	 */
	private int starClassChecker( String aClz )
	{
		// If reading the ADF fails, both keys stay null and the result is TYPE_DOJA_APP, not
		// TYPE_NONE.
		int retAppType = TYPE_NONE;
		String adfAppType = null;
		String adfBrmBURL = null;

		//"AppType"キーを取得するため ADFを作成
		try
		{
			ADF adf = new ADF( new File( pfl.getJamPath( aClz ) ) );

			adfAppType = adf.getProperty( "AppType" );
			if( adfAppType != null )
			{
				adfAppType = adfAppType.trim();	//!< 前後の空白を除去
			}

			// Only null is tested, so a BookmarkURL that is empty after trimming still makes the
			// application a bookmark.
			adfBrmBURL = adf.getProperty( "BookmarkURL" );
			if( adfBrmBURL != null )
			{
				adfBrmBURL = adfBrmBURL.trim();		//!< 前後の空白を除去
			}
		} catch( Exception e ) { }

		// 判別主順序:BOOKMARK > DOJA > STAR_FULL_MINI

		// ブックマーク判定
		if( adfBrmBURL != null )
		{
			//BookmarkURLのあるものは、ブックマークとして扱う。
			retAppType = TYPE_STAR_APP_BOOKMARK;
		}
		else if( adfAppType == null )
		{
			//!< FULL も MINI も 指定されなければDoJaと判定
			retAppType = TYPE_DOJA_APP;
		}
		else if( adfAppType.compareToIgnoreCase( STAR_FULL ) == 0 )
		{
			//!< &STAR FULL_APP
			retAppType = TYPE_STAR_APP_FULL;
		}
		else if( adfAppType.compareToIgnoreCase( STAR_MINI ) == 0 )
		{
			//!< &STAR MIN_APP
			retAppType = TYPE_STAR_APP_MINI;
		}
		else
		{
			// fullとminiが共存している場合
			String[] tempStrAry = adfAppType.split( "," );
			// Exactly two comma-separated values are accepted. The parts are not trimmed, so
			// "FULLAPP, MINIAPP" stays TYPE_NONE. The order of the values chooses FULL_MINI or
			// MINI_FULL.
			if( tempStrAry.length == 2 )
			{
				if( ( tempStrAry[0].compareToIgnoreCase( STAR_FULL ) == 0 ) &&
						( tempStrAry[1].compareToIgnoreCase( STAR_MINI ) == 0 ) )
				{
					retAppType = TYPE_STAR_APP_FULL_MINI;

				}
				else if( ( tempStrAry[0].compareToIgnoreCase( STAR_MINI ) == 0 ) &&
						( tempStrAry[1].compareToIgnoreCase( STAR_FULL ) == 0 ) )
				{
					retAppType = TYPE_STAR_APP_MINI_FULL;
				}
			}
		}

		return retAppType;
	}
}
