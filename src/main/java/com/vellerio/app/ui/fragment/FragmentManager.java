/*
 * Turns a menu label tapped in one fragment into the next screen. The single static method
 * natigation branches first on the calling fragment's runtime type and then on the exact label
 * text. Each match either navigates through the fragment's NavController, starts WebViewActivity,
 * or shows AppUpdateDialog. Calls from HomeFragment and MobilePhoneSlimmingFragment give the
 * destination a START_SOURCE argument naming the entry fragment, which the destination reads to
 * decide what its back control does. Calls from MyFragment and from any other fragment pass no
 * arguments, and a label with no matching branch does nothing.
 */
package com.vellerio.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.hjq.permissions.XXPermissions;
import com.vellerio.app.R;
import com.vellerio.app.ui.activity.WebViewActivity;
import com.vellerio.app.ui.dialog.AppUpdateDialog;
import com.vellerio.app.ui.dialog.PermissionDialog;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;
import com.vellerio.app.ui.fragment.my.MyFragment;
import com.vellerio.app.utils.AppLogUtils;

/**
 * Holds no state, so every call depends only on its two arguments and needs no setup. It shares
 * its simple name with the AndroidX FragmentManager, so a file using both needs a qualified name.
 */
public class FragmentManager {

    private static final String TAG = "FragmentManager::Java";

    /**
     * Labels are compared as literal.equals(name), so a null name matches no branch and the call
     * returns quietly instead of throwing. The fragment must be attached and hosted under a
     * NavHostFragment for getActivity and findNavController to work.
     */
    public static void natigation(Fragment fragment, String name) {
        AppLogUtils.log(TAG, fragment.getClass().getCanonicalName() + " name : " + name);
        // Only the permission checks and storage dialogs in the slimming branch use this cached
        // activity; the other branches call getActivity again, which returns the same instance.
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is none of these three types goes to the generic last branch, which also
        // holds labels that the typed branches lack.
        if (fragment instanceof HomeFragment) {
            // 主页fragment
            // 创建bundle，将入口fragment的canonicalName,传递到下一个fragment
            // 供其中的返回键使用
            Bundle bundle = new Bundle();
            // The key must match what destinations read back. AntiRubbingNetFragment, for example,
            // reads START_SOURCE and simply pops the back stack when it equals this HomeFragment
            // name.
            bundle.putString("START_SOURCE", HomeFragment.class.getCanonicalName());

            // The match is exact, so a label with any other text or spacing reaches no branch and
            // the tap is ignored.
            if ("一键加速".equals(name)) {
                // The action id belongs to the home destination in the navigation graph, and the
                // bundle rides along so the destination knows its entry point.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_oneClickAccelerationFragment, bundle);
            } else if ("手机降温".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_coolDownFragment, bundle);
            } else if ("手机查杀".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_virusKillingFragment, bundle);
            }
        } else if (fragment instanceof MobilePhoneSlimmingFragment) {
            // 瘦身fragment

            // 创建bundle，将入口fragment的canonicalName,传递到下一个fragment
            // 供其中的返回键使用
            Bundle bundle = new Bundle();
            // Same key as the home branch. AntiRubbingNetFragment.back, for instance, matches none
            // of its named cases on this value and falls through to popBackStack.
            bundle.putString("START_SOURCE", MobilePhoneSlimmingFragment.class.getCanonicalName());

            if ("图片".equals(name)) {
                // The permission is only checked here, not requested. When it is missing,
                // PermissionDialog.storage is shown and the method returns without navigating, so
                // navigation happens only on a later call made after the permission is granted.
                // Every label in this branch except 一键加速 repeats this guard.
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_managerImageFragment, bundle);
            } else if ("视频".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_managerVideoFragment, bundle);
            } else if ("音乐".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_managerMusicFragment, bundle);
            } else if ("文档".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_managerDocFragment, bundle);
            } else if ("安装包".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_managerApkFragment, bundle);
            } else if ("微信清理".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_weChatCleanFragment, bundle);
            } else if ("最近文件".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_recentFilesFragment, bundle);
            } else if ("上网垃圾清理".equals(name)) {
                if (!XXPermissions.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionDialog.storage(activity);
                    return;
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_cacheClearFragment, bundle);
            } else if ("一键加速".equals(name)) {
                // Unlike the other slimming entries, this one navigates with no storage check.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_oneClickAccelerationFragment, bundle);
            }
        } else if (fragment instanceof MyFragment) {
            // 我的fragment
            if ("设置".equals(name)) {
                // No bundle is passed here, so destinations reached from MyFragment get no
                // START_SOURCE and must cope with null arguments.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_myFragment_to_settingsFragment);
            } else if ("用户隐私政策".equals(name)) {
                // The label text itself goes into the title extra; it is the only data this call
                // hands to WebViewActivity.
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                fragment.getActivity().startActivity(intent);
            } else if ("软件许可及服务协议".equals(name)) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("title", "软件许可及服务协议");
                fragment.getActivity().startActivity(intent);
            } else if ("问题反馈".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_myFragment_to_feedbackFragment);
            } else if ("版本更新".equals(name)) {
                // Shows the update dialog over the host activity and performs no navigation.
                AppUpdateDialog.show(fragment.getActivity());
            }
        } else {
            // Fallback for any other caller type. Most labels navigate by destination id and pass
            // no bundle, so the target reads a null START_SOURCE.
            if ("图片".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.managerImageFragment);
            } else if ("视频".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.managerVideoFragment);
            } else if ("音乐".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.managerMusicFragment);
            } else if ("文档".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.managerDocFragment);
            } else if ("安装包".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.managerApkFragment);
            } else if ("微信清理".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanFragment);
            } else if ("手机降温".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.coolDownFragment);
            } else if ("手机查杀".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.virusKillingFragment);
            } else if ("一键加速".equals(name)) {
                // This label and the few after it reuse the action ids from the typed branches
                // instead of destination ids.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_oneClickAccelerationFragment);
            } else if ("设置".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_myFragment_to_settingsFragment);
            } else if ("最近文件".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_recentFilesFragment);
            } else if ("上网垃圾清理".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_mobilePhoneSlimmingFragment_to_cacheClearFragment);
            } else if ("用户隐私政策".equals(name)) {
                // Same WebViewActivity launch as the MyFragment branch, with the label as the
                // title.
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                fragment.getActivity().startActivity(intent);
            } else if ("软件许可及服务协议".equals(name)) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("title", "软件许可及服务协议");
                fragment.getActivity().startActivity(intent);
            } else if ("版本更新".equals(name)) {
                AppUpdateDialog.show(fragment.getActivity());
            } else if ("聊天图片".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanImageFragment);
            } else if ("聊天小视频".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanVideoFragment);
            } else if ("聊天语音".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanVoiceFragment);
            } else if ("聊天文件".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanFileFragment);
            } else if ("聊天表情包".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.weChatCleanEmojiFragment);
            } else if ("问题反馈".equals(name)) {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_myFragment_to_feedbackFragment);
            }
        }
    }
}
