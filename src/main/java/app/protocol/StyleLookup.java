/*
 * Maps style name strings to Android style resource ids so a text appearance can be chosen by name
 * at runtime. buildStyleMap fills the static map once, when the class is initialized. getStyleId
 * only reads from the map and returns -1 for names it does not hold. Most keys equal the name of
 * the resource they point to and are grouped by color or by prefix. A few keys are aliases that
 * point to a differently named style, so several names can share one id.
 */
package app.protocol;

import com.tencent.uilib.R;

import java.util.HashMap;

/**
 * 根据styleName e.g. a_gray 获得styleId
 */
public class StyleLookup {
	/**
	 * The map is filled during class initialization, which the JVM completes before any thread can
	 * call getStyleId, and nothing else in this class writes to it, so lookups need no locking.
	 */
	private static HashMap<String, Integer> styleIds = buildStyleMap();

	/**
	 * Lookup is exact and case-sensitive: getStyleId("a_gray") returns R.style.a_gray, while
	 * "A_Gray" or a null argument finds no entry and yields -1. Callers must test for -1 before
	 * using the value as a style id.
	 */
	public static int getStyleId(String style) {
		// Unboxing happens only in the non-null branch; returning the Integer straight through on
		// a miss would throw a NullPointerException.
		Integer styleId = styleIds.get(style);
		return styleId != null ? styleId : -1;
	}

	/**
	 * Each put adds one name, and a later put with a key already used would silently replace the
	 * earlier id, so every key must stay unique for all names to resolve as written.
	 */
	private static HashMap<String, Integer> buildStyleMap() {
		HashMap<String, Integer> styles = new HashMap<String, Integer>();
		// Each color block registers six names, a_ through f_, and each name points to the
		// resource field with the same spelling, so a missing resource fails compilation rather
		// than lookup.
		styles.put("a_black", R.style.a_black);
		styles.put("b_black", R.style.b_black);
		styles.put("c_black", R.style.c_black);
		styles.put("d_black", R.style.d_black);
		styles.put("e_black", R.style.e_black);
		styles.put("f_black", R.style.f_black);

		styles.put("a_gray", R.style.a_gray);
		styles.put("b_gray", R.style.b_gray);
		styles.put("c_gray", R.style.c_gray);
		styles.put("d_gray", R.style.d_gray);
		styles.put("e_gray", R.style.e_gray);
		styles.put("f_gray", R.style.f_gray);

		styles.put("a_silver", R.style.a_silver);
		styles.put("b_silver", R.style.b_silver);
		styles.put("c_silver", R.style.c_silver);
		styles.put("d_silver", R.style.d_silver);
		styles.put("e_silver", R.style.e_silver);
		styles.put("f_silver", R.style.f_silver);

		styles.put("a_white", R.style.a_white);
		styles.put("b_white", R.style.b_white);
		styles.put("c_white", R.style.c_white);
		styles.put("d_white", R.style.d_white);
		styles.put("e_white", R.style.e_white);
		styles.put("f_white", R.style.f_white);

		// Translucent variants use the same six-letter pattern with a suffix on the color name.
		// The suffix is part of the key, so "a_white" and "a_white_translucent" resolve to
		// different ids.
		styles.put("a_white_translucent", R.style.a_white_translucent);
		styles.put("b_white_translucent", R.style.b_white_translucent);
		styles.put("c_white_translucent", R.style.c_white_translucent);
		styles.put("d_white_translucent", R.style.d_white_translucent);
		styles.put("e_white_translucent", R.style.e_white_translucent);
		styles.put("f_white_translucent", R.style.f_white_translucent);

		// Only the a_ variant exists for this suffix, so a name such as b_white_shadow returns -1.
		styles.put("a_white_shadow", R.style.a_white_shadow);

		styles.put("a_blue", R.style.a_blue);
		styles.put("b_blue", R.style.b_blue);
		styles.put("c_blue", R.style.c_blue);
		styles.put("d_blue", R.style.d_blue);
		styles.put("e_blue", R.style.e_blue);
		styles.put("f_blue", R.style.f_blue);

		styles.put("a_blue_translucent", R.style.a_blue_translucent);
		styles.put("b_blue_translucent", R.style.b_blue_translucent);
		styles.put("c_blue_translucent", R.style.c_blue_translucent);
		styles.put("d_blue_translucent", R.style.d_blue_translucent);
		styles.put("e_blue_translucent", R.style.e_blue_translucent);
		styles.put("f_blue_translucent", R.style.f_blue_translucent);

		styles.put("a_yellow", R.style.a_yellow);
		styles.put("b_yellow", R.style.b_yellow);
		styles.put("c_yellow", R.style.c_yellow);
		styles.put("d_yellow", R.style.d_yellow);
		styles.put("e_yellow", R.style.e_yellow);
		styles.put("f_yellow", R.style.f_yellow);

		styles.put("a_yellow_translucent", R.style.a_yellow_translucent);
		styles.put("b_yellow_translucent", R.style.b_yellow_translucent);
		styles.put("c_yellow_translucent", R.style.c_yellow_translucent);
		styles.put("d_yellow_translucent", R.style.d_yellow_translucent);
		styles.put("e_yellow_translucent", R.style.e_yellow_translucent);
		styles.put("f_yellow_translucent", R.style.f_yellow_translucent);

		// Green and red, like the colors after them, have no translucent set, so a name such as
		// a_red_translucent is not found.
		styles.put("a_green", R.style.a_green);
		styles.put("b_green", R.style.b_green);
		styles.put("c_green", R.style.c_green);
		styles.put("d_green", R.style.d_green);
		styles.put("e_green", R.style.e_green);
		styles.put("f_green", R.style.f_green);

		styles.put("a_red", R.style.a_red);
		styles.put("b_red", R.style.b_red);
		styles.put("c_red", R.style.c_red);
		styles.put("d_red", R.style.d_red);
		styles.put("e_red", R.style.e_red);
		styles.put("f_red", R.style.f_red);

		styles.put("a_golden", R.style.a_golden);
		styles.put("b_golden", R.style.b_golden);
		styles.put("c_golden", R.style.c_golden);
		styles.put("d_golden", R.style.d_golden);
		styles.put("e_golden", R.style.e_golden);
		styles.put("f_golden", R.style.f_golden);

		styles.put("a_purple", R.style.a_purple);
		styles.put("b_purple", R.style.b_purple);
		styles.put("c_purple", R.style.c_purple);
		styles.put("d_purple", R.style.d_purple);
		styles.put("e_purple", R.style.e_purple);
		styles.put("f_purple", R.style.f_purple);

		// A color name may itself contain an underscore; lookup treats the whole string as one
		// key, so pale_golden is not derived from golden.
		styles.put("a_pale_golden", R.style.a_pale_golden);
		styles.put("b_pale_golden", R.style.b_pale_golden);
		styles.put("c_pale_golden", R.style.c_pale_golden);
		styles.put("d_pale_golden", R.style.d_pale_golden);
		styles.put("e_pale_golden", R.style.e_pale_golden);
		styles.put("f_pale_golden", R.style.f_pale_golden);


		// Names that start with f and a number are registered one by one rather than in full sets,
		// so any combination not listed here, such as f32_red_s, returns -1.
		styles.put("f32_white_s", R.style.f32_white_s);
		styles.put("f32_normal_s", R.style.f32_normal_s);
		styles.put("f32_green_s", R.style.f32_green_s);

		styles.put("f28_normal", R.style.f28_normal);
		styles.put("f28_white_s", R.style.f28_white_s);
		styles.put("f28_secondary", R.style.f28_secondary);
		styles.put("f28_red_s", R.style.f28_red_s);

		styles.put("f24_secondary", R.style.f24_secondary);
		styles.put("f24_blue", R.style.f24_blue);
		styles.put("f24_blue_s", R.style.f24_blue_s);
		styles.put("f24_white_s", R.style.f24_white_s);
		styles.put("f24_normal", R.style.f24_normal);
		styles.put("f24_normal_s", R.style.f24_normal_s);
		styles.put("f24_disable_s", R.style.f24_disable_s);

		styles.put("f22_white_s", R.style.f22_white_s);
		styles.put("f22_normal", R.style.f22_normal);
		styles.put("f22_secondary", R.style.f22_secondary);
		styles.put("f22_secondary_s", R.style.f22_secondary_s);
		styles.put("f22_blue", R.style.f22_blue);
		styles.put("f22_red", R.style.f22_red);
		styles.put("f22_blue_s", R.style.f22_blue_s);
		styles.put("f22_disable_s", R.style.f22_disable_s);
		// Both f22_disable and f22_disable_s are registered, but the f22_disable_white style that
		// TextViewFactory applies directly has no entry, so asking for it by name returns -1.
		styles.put("f22_disable", R.style.f22_disable);
		
		
		styles.put("f18_secondary", R.style.f18_secondary);
		styles.put("f18_green", R.style.f18_green);
		styles.put("f18_blue", R.style.f18_blue);
		styles.put("f18_yellow", R.style.f18_yellow);
		styles.put("f18_red", R.style.f18_red);
		styles.put("f18_tips_s", R.style.f18_tips_s);
		styles.put("f18_normal", R.style.f18_normal);
		styles.put("f18_white", R.style.f18_white);
		
		styles.put("f16_inputprompt", R.style.f16_inputprompt);
		styles.put("f16_white", R.style.f16_white);	
		styles.put("f16_secondary", R.style.f16_secondary);

		// These alias entries point to f-prefixed styles instead of same-named ones.
		// F_C_Showcase_Title and F_D_Showcase_Title both return R.style.f24_normal_s and change
		// together if that style changes.
		styles.put("F_C_Showcase_Title_Tips", R.style.f22_white_s);
		styles.put("F_C_Showcase_Title", R.style.f24_normal_s);
		styles.put("F_C_Showcase_Subtitle", R.style.f22_secondary_s);
		styles.put("F_D_Showcase_Title", R.style.f24_normal_s);
		
		// This key spells Subtitle with a lowercase t yet points to the F_List_SubTitle_Normal
		// style. That style is registered again below under its own spelling, so both spellings
		// return the same id.
		styles.put("F_List_Subtitle_Normal", R.style.F_List_SubTitle_Normal);
		
		
		styles.put("F_accelerate_list_normal", R.style.F_accelerate_list_normal);
		styles.put("F_accelerate_list_warning", R.style.F_accelerate_list_warning);

        
        styles.put("F_Pop_Up_Title_Blue", R.style.F_Pop_Up_Title_Blue);
        styles.put("F_Pop_Up_Title_White", R.style.F_Pop_Up_Title_White);
        styles.put("F_Pop_Up_Detail", R.style.F_Pop_Up_Detail);
        styles.put("F_Pop_Up_Tips", R.style.F_Pop_Up_Tips);
        styles.put("F_Pop_Up_Btn_Blue", R.style.F_Pop_Up_Btn_Blue);
        styles.put("F_Pop_Up_Btn_Normal", R.style.F_Pop_Up_Btn_Normal);
        styles.put("F_Pop_Up_Loading", R.style.F_Pop_Up_Loading);


		styles.put("F_Titlebar_Title", R.style.F_Titlebar_Title);
        styles.put("F_Toolbar_Blue_Normal", R.style.F_Toolbar_Blue_Normal);
        styles.put("F_Toolbar_White_Normal", R.style.F_Toolbar_White_Normal);
        styles.put("F_Toolbar_White_Disable", R.style.F_Toolbar_White_Disable);
        styles.put("F_List_Title", R.style.F_List_Title);
        
        styles.put("F_List_SubTitle_Normal", R.style.F_List_SubTitle_Normal);
        styles.put("F_List_SubTitle_Warning", R.style.F_List_SubTitle_Warning);
        styles.put("F_List_SubTitle_Danger", R.style.F_List_SubTitle_Danger);
        styles.put("F_List_Detail_Normal", R.style.F_List_Detail_Normal);
        styles.put("F_List_Detail_Blue", R.style.F_List_Detail_Blue);
        
        styles.put("F_DropList_Title", R.style.F_DropList_Title);
        // Here the last word is a lowercase "normal", while its siblings use Warning and Danger;
        // because keys are case-sensitive, F_DropList_SubTitle_Normal is not found.
        styles.put("F_DropList_SubTitle_normal", R.style.F_DropList_SubTitle_normal);
        styles.put("F_DropList_SubTitle_Warning", R.style.F_DropList_SubTitle_Warning);
        styles.put("F_DropList_SubTitle_Danger", R.style.F_DropList_SubTitle_Danger);
        styles.put("F_DropList_Detail", R.style.F_DropList_Detail);
        styles.put("F_A_Showcase_Title", R.style.F_A_Showcase_Title);
        styles.put("F_A_Showcase_SubTitle_Normal", R.style.F_A_Showcase_SubTitle_Normal);
        styles.put("F_A_Showcase_SubTitle_Blue", R.style.F_A_Showcase_SubTitle_Blue);
        styles.put("F_A_Showcase_SubTitle_Green", R.style.F_A_Showcase_SubTitle_Green);
        styles.put("F_A_Showcase_SubTitle_Red", R.style.F_A_Showcase_SubTitle_Red);

        styles.put("F_B_Showcase_Title_Normal", R.style.F_B_Showcase_Title_Normal);
        styles.put("F_B_Showcase_Title_Warning", R.style.F_B_Showcase_Title_Warning);
        styles.put("F_B_Showcase_Title_Danger", R.style.F_B_Showcase_Title_Danger);
        styles.put("F_B_Showcase_Subtitle", R.style.F_B_Showcase_Subtitle);
        styles.put("F_B_Tabbar_Normal", R.style.F_B_Tabbar_Normal);
        styles.put("F_B_Tabbar_Pressed", R.style.F_B_Tabbar_Pressed);
        styles.put("F_B_Infobar", R.style.F_B_Infobar);
        styles.put("F_B_Infobar_Tips", R.style.F_B_Infobar_Tips);
        styles.put("F_B_Infobar_Tips_Pressed", R.style.F_B_Infobar_Tips_Pressed);

        // These _Normal keys are separate from the alias keys F_C_Showcase_Title and
        // F_C_Showcase_Subtitle above. The plain names return f-prefixed styles, while these
        // return their own same-named resources.
        styles.put("F_C_Showcase_Title_Normal", R.style.F_C_Showcase_Title_Normal);
        styles.put("F_C_Showcase_Subtitle_Normal", R.style.F_C_Showcase_Subtitle_Normal);
        styles.put("F_C_Showcase_Subtitle_Safe", R.style.F_C_Showcase_Subtitle_Safe);
        styles.put("F_C_Showcase_Subtitle_Danger", R.style.F_C_Showcase_Subtitle_Danger);

        // Capitalization varies within this group: blue and ink are lowercase, while Red and White
        // are capitalized. Each key must be passed exactly as written here.
        styles.put("F_Btn_Loading_blue", R.style.F_Btn_Loading_blue);
        styles.put("F_Btn_Loading_ink", R.style.F_Btn_Loading_ink);
        styles.put("F_Btn_Loading_Red", R.style.F_Btn_Loading_Red);
        styles.put("F_Btn_Loading_White", R.style.F_Btn_Loading_White);
        styles.put("F_Btn_Loading_ing", R.style.F_Btn_Loading_ing);
        styles.put("F_Btn_Switch_Open", R.style.F_Btn_Switch_Open);
        styles.put("F_Btn_Switch_Warning", R.style.F_Btn_Switch_Warning);
        styles.put("F_Btn_Switch_Closed", R.style.F_Btn_Switch_Closed);

		styles.put("F_Toast", R.style.F_Toast);
        styles.put("F_Link", R.style.F_Link);
        styles.put("F_Input_Normal", R.style.F_Input_Normal);
        styles.put("F_Input_Disable", R.style.F_Input_Disable);
        styles.put("F_Icon_Text", R.style.F_Icon_Text);
        styles.put("F_Tips_Title", R.style.F_Tips_Title);
        styles.put("F_Text_Title", R.style.F_Text_Title);
        styles.put("F_Text", R.style.F_Text);
		
		styles.put("F_setting_data_big", R.style.F_setting_data_big);
		styles.put("F_setting_data_small", R.style.F_setting_data_small);
		
		styles.put("F_Keyboard_Number_Default", R.style.F_Keyboard_Number_Default);
		styles.put("F_Keyboard_Number_Pressed", R.style.F_Keyboard_Number_Pressed);
		
		styles.put("F_Step_Text_Default", R.style.F_Step_Text_Default);
		styles.put("F_Step_Text_Focus", R.style.F_Step_Text_Focus);
		
		styles.put("F_Open_Guide", R.style.F_Open_Guide);
		styles.put("F_Floating_Title", R.style.F_Floating_Title);
		styles.put("F_Floating_Text", R.style.F_Floating_Text);
		styles.put("F_Floating_Sub_Text", R.style.F_Floating_Sub_Text);
		styles.put("F_Floating_Number", R.style.F_Floating_Number);
		styles.put("F_Floating_Unit", R.style.F_Floating_Unit);
		styles.put("F_Floating_Number_Danger", R.style.F_Floating_Number_Danger);
		styles.put("F_Floating_Unit_Danger", R.style.F_Floating_Unit_Danger);
		styles.put("F_Floating_Process", R.style.F_Floating_Process);
		styles.put("F_Floating_Function", R.style.F_Floating_Function);
		// This name uses the lowercase a_ prefix but sits apart from the color blocks and has no
		// b_ to f_ siblings.
		styles.put("a_content_white_stroke", R.style.a_content_white_stroke);

		// The returned map is the only source getStyleId consults, so a new style becomes
		// reachable by name only after a put for it is added in this method.
		return styles;
	}

}
